package shop.bragateam.dramas;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import shop.bragateam.dramas.net.Api;
import shop.bragateam.dramas.util.HardSecurityNative;

import unnamed.AppLifecycleCallbacks;
import unnamed.Hf;
import unnamed.Jj;
import unnamed.K60;
import unnamed.PollingTask;
import unnamed.el;
import unnamed.mD;

public final class App extends Application {

    public final Hf appScope;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int activityCount;

    public final PollingTask refreshTask;

    public static volatile Activity currentActivity;

    public App() {
        Jj dispatcher = el.a;
        this.appScope = K60.a(mD.a);
        this.refreshTask = new PollingTask(this, 0);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Api.INSTANCE.init(this);
        try {
            HardSecurityNative.INSTANCE.start(false);
        } catch (Throwable ignore) {}
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this, 0));
    }

}
