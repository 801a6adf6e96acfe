package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import shop.bragateam.dramas.App;

/**
 * Tracks the activity on screen (App.currentActivity) and how many are started
 * (App.activityCount). The 20 s heartbeat (App.refreshTask) runs while at least one activity of
 * the app is started, and stops when the app goes to the background.
 */
public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final App app;
    public final int kind;

    public AppLifecycleCallbacks(App app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        App app = this.app;
        app.activityCount++;
        // First activity started: the app came to the foreground, so the heartbeat starts. The
        // callbacks are removed first, so a single loop is ever queued.
        if (app.activityCount == 1) {
            app.mainHandler.removeCallbacks(app.refreshTask);
            app.mainHandler.post(app.refreshTask);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        App.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the activity that is still the current one is cleared; another may already have
        // been resumed on top of it.
        if (App.currentActivity == activity) App.currentActivity = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        App app = this.app;
        if (app.activityCount > 0) app.activityCount--;
        // Last activity stopped: the app is in the background, so the heartbeat stops.
        if (app.activityCount == 0) {
            app.mainHandler.removeCallbacks(app.refreshTask);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (App.currentActivity == activity) App.currentActivity = null;
    }
}
