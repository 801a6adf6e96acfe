/*
 * Static wrappers over the platform back-dispatch API: they look up a DrawerLayout's
 * OnBackInvokedDispatcher, wrap a Runnable as a callback through b4, and register or unregister
 * that callback.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.Objects;

public abstract class BackCallbackCompat {
    public static final OnBackInvokedDispatcher findDispatcher(DrawerLayout rootToSearch) {
        return rootToSearch.findOnBackInvokedDispatcher();
    }
    public static final OnBackInvokedCallback toBackCallback(Runnable action) {
        // A null action fails here with NullPointerException instead of later, when back is
        // invoked.
        Objects.requireNonNull(action);

        b4 fn = new b4(action, 3);

        return fn;
    }
    /**
     * Takes Object so callers avoid the API types, and wrong arguments throw ClassCastException;
     * priority 1000000 is above PRIORITY_DEFAULT (0), so this callback is dispatched ahead of
     * default-priority ones.
     */
    public static final void registerCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, (OnBackInvokedCallback) callback);
    }
    public static final void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
