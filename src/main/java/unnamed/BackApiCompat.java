/*
 * Static helpers for the platform back API: one registers a callback at priority 1000000, the
 * other casts an object to OnBackInvokedCallback.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackApiCompat {
    
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallbackAdapter callback) {
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
    
    public static OnBackInvokedCallback asCallback(Object object) {
        return (OnBackInvokedCallback)object;
    }
}
