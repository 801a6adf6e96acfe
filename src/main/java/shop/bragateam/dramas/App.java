/*
 * Application subclass that sets up process-wide state when the app launches. It creates an
 * IO-backed coroutine scope, a main-thread handler and a polling task. It then initialises the API
 * client, tries to start the native security component and registers activity lifecycle callbacks,
 * handing this instance to each helper.
 */
package shop.bragateam.dramas;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import shop.bragateam.dramas.net.Api;
import shop.bragateam.dramas.util.HardSecurityNative;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import unnamed.AppLifecycleCallbacks;
import unnamed.PollingTask;

public final class App extends Application {

    public final CoroutineScope appScope;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int activityCount;

    public final PollingTask refreshTask;

    public static volatile Activity currentActivity;

    public App() {
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        // SupervisorJob lets one failed child coroutine fail on its own without cancelling the
        // others in appScope, and work launched here runs on the IO dispatcher.
        this.appScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(dispatcher));
        this.refreshTask = new PollingTask(this, 0);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Api.INSTANCE.init(this);
        // Any Throwable from the native start, including a missing native library, is swallowed so
        // that startup goes on to register the lifecycle callbacks.
        try {
            HardSecurityNative.INSTANCE.start(false);
        } catch (Throwable ignore) {}
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this, 0));
    }

}
