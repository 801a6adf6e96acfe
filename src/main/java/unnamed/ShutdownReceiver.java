/*
 * When the broadcast arrives, the receiver refreshes every AppContext in the shared instances map,
 * then unregisters itself, so each registration handles at most one broadcast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicReference;

public final class ShutdownReceiver extends BroadcastReceiver {
    public static final AtomicReference sharedRef = new AtomicReference();
    public final Context context;

    public ShutdownReceiver(Context context) {
        this.context = context;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // Holding AppContext.lock keeps other code that locks it from changing the instances map
        // while this loop walks its values.
        synchronized (AppContext.lock) {
            for (AppContext appContext : (Collection<AppContext>) AppContext.instances.values()) {
                appContext.refresh();
            }
        }
        // Unregistering uses the Context passed to the constructor, not the one passed to
        // onReceive.
        this.context.unregisterReceiver(this);
    }
}
