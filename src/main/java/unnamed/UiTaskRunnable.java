package unnamed;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.ui.MainActivity;
import shop.bragateam.dramas.ui.SplashActivity;

/**
 * Runs one of several small tasks picked by kind. The payload is cast to the type that branch
 * expects, so a mismatched kind and payload fail with ClassCastException.
 */
public final class UiTaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public UiTaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override public final void run() {
        Object p = payload;
        // Cases 3 and 4 are the splash screen's two steps. The other cases of this merged class were
        // library code (progress drawable frame, side sheet settle, texture release, TextInputLayout
        // relayout, FirebaseMessaging intent timeout, firebase task executor), which the real
        // libraries run themselves; they are kept in librarycases/UiTaskRunnable.java.
        switch (kind) {
            case 3: {
                int i = SplashActivity.FLAGS;
                CallbackHolder b = (CallbackHolder) p;
                Intrinsics.checkNotNullParameter(b, "$b");
                b.image.animate().scaleX(1.1f).scaleY(1.1f).setDuration(420L).start();
                return;
            }
            case 4: {
                int i = SplashActivity.FLAGS;
                SplashActivity activity = (SplashActivity) p;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The fade transition must follow startActivity. Finishing the splash keeps it out
                // of the back stack.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                activity.finish();
                return;
            }
            default:
                return;
        }
    }
}
