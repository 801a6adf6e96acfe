/*
 * Holds cached models in insertion order and tears them all down in one pass. For each model,
 * clear marks it cleared, closes every tag value and every registered closeable while holding that
 * collection's lock, and calls its cleared hook. It then empties the map.
 */
package unnamed;

import java.io.Closeable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CloseableCache {
    public final LinkedHashMap models = new LinkedHashMap<>();

    /** Fecha todos os recursos em cache e limpa tudo. */
    public final void clear() {
        for (CachedModel model : (Collection<CachedModel>) this.models.values()) {
            model.cleared = true;
            HashMap tags = model.tags;
            if (tags != null) {
                // The collection's monitor is held during iteration, so code that locks the same
                // collection cannot modify it mid-loop.
                synchronized (tags) {
                    for (Object value : model.tags.values()) {
                        CachedModel.closeValue(value);
                    }
                }
            }
            LinkedHashSet closeables = model.closeables;
            if (closeables != null) {
                synchronized (closeables) {
                    Iterator iterator = model.closeables.iterator();
                    while (iterator.hasNext()) {
                        CachedModel.closeValue((Closeable) iterator.next());
                    }
                }
            }
            model.onCleared();
        }
        // Entries are removed only after every model has been closed, so the map is never changed
        // while its values are being iterated.
        this.models.clear();
    }
}
