/*
 * Static helpers over the platform back-invocation dispatcher: fetch an activity's dispatcher,
 * register a BackAction wrapped in an adapter, and unregister that adapter again.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackDispatcherCompat {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerBackCallback(Object onBackInvokedDispatcher, BackAction action) {
        Objects.requireNonNull(action);
        // The returned adapter is the object the caller must later pass to unregisterBackCallback.
        BackInvokedAdapter callback = new BackInvokedAdapter(action, 0);
        BackApiCompat.registerBackCallback((OnBackInvokedDispatcher) onBackInvokedDispatcher, callback);
        return callback;
    }

    /**
     * Both arguments are cast, so an object that is not a dispatcher throws ClassCastException.
     */
    public static void unregisterBackCallback(Object onBackInvokedDispatcher, Object onBackInvokedCallback) {
        ((OnBackInvokedDispatcher) onBackInvokedDispatcher).unregisterOnBackInvokedCallback(BackApiCompat.asCallback(onBackInvokedCallback));
    }
}
