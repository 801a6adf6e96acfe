/*
 * Lazily creates one shared SharedStore and hands it to callers. Creation and reads hold a lock on
 * INSTANCE, so concurrent first calls build only one store.
 */
package unnamed;

import android.content.Context;

public final class StoreHolder {
    public static final StoreHolder INSTANCE;
    public SharedStore sharedStore;

    static {
        StoreHolder secureStorage = new StoreHolder();
        secureStorage.sharedStore = null;
        INSTANCE = secureStorage;
    }

    public static SharedStore getSharedStore(Context context) {
        SharedStore secureStorage;
        StoreHolder secureStorageProvider = INSTANCE;
        synchronized (secureStorageProvider) {
            if (secureStorageProvider.sharedStore == null) {
                // The application context is preferred, so the store does not keep a short-lived
                // context passed in by the caller.
                Context contextToUse = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                secureStorageProvider.sharedStore = new SharedStore(contextToUse, '\0');
            }
            secureStorage = secureStorageProvider.sharedStore;
        }
        return secureStorage;
    }
}
