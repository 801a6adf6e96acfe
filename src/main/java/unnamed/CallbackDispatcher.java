/*
 * Forwards a StatusResult in one of two ways, chosen by kind. Kind 0 hands it to an IntentPair.
 * Every other kind fans it out to the callbacks that PendingCallbacks has queued under the string
 * key held in payload.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackDispatcher implements ResultCallback {
    public final int kind;
    public final Object payload;

    public CallbackDispatcher(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onResult(Object obj) {
        int kind = this.kind;
        ArrayList callbacks;
        int index = 0;
        StatusResult result = (StatusResult) obj;
        switch (kind) {
            case 0:
                // A null result becomes StatusResult(-3), so deliver always receives an object.
                if (result == null) {
                    result = new StatusResult(-3);
                }
                ((IntentPair) this.payload).deliver(result);
                break;
            default:
                Object lock = PendingCallbacks.LOCK;
                // The list is taken and its key removed under PendingCallbacks.LOCK, then the
                // callbacks run outside the lock. With two queued callbacks, both get the result,
                // and a later result for the same key finds nothing.
                synchronized (lock) {
                    KeyedMap pending = PendingCallbacks.pending;
                    callbacks = (ArrayList) pending.get((String) this.payload);
                    if (callbacks != null) {
                        pending.remove((String) this.payload);
                    }
                }
                if (callbacks != null) {
                    while (index < callbacks.size()) {
                        ((ResultCallback) callbacks.get(index)).onResult(result);
                        index++;
                    }
                }
                break;
        }
    }
}
