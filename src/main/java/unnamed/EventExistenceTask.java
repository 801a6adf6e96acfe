/*
 * Runs one of two event-store queries, chosen by mode. Mode 0 checks inside a transaction whether
 * any event row exists for the context: a context with no id gives false, and otherwise a one-row
 * SELECT on events decides. Any other mode passes a StoreCallback built with 9 and the context to
 * the store's execute method and returns the result as an Iterable.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class EventExistenceTask implements UnitOfWork {
    public final StoreProvider dbHelper;
    public final EventContext contextKey;
    public final int mode;

    public EventExistenceTask(StoreProvider dbHelper, EventContext contextKey, int mode) {
        this.mode = mode;
        this.dbHelper = dbHelper;
        this.contextKey = contextKey;
    }

    @Override
    public Object call() {
        switch (mode) {
            case 0: {
                EventStore store = (EventStore) dbHelper.store;
                final SQLiteDatabase db = store.getDb();
                db.beginTransaction();
                try {
                    Long contextId = EventStore.findContextId(db, contextKey);
                    Boolean result;
                    // Without a context id no event can reference the context, so the events table
                    // is not queried.
                    if (contextId == null) {
                        result = false;
                    } else {
                        SQLiteDatabase defPool = store.getDb();
                        Cursor cursor = defPool.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            result = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }
                    // Marked successful only after the cursor is closed; if the lookup throws,
                    // endTransaction runs without this mark and the transaction is not committed.
                    db.setTransactionSuccessful();
                    return result;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                EventStore store = (EventStore) dbHelper.store;
                store.getClass();
                Object result = store.execute(new StoreCallback(store, 9, this.contextKey));
                return (Iterable) result;
            }
        }
    }
}
