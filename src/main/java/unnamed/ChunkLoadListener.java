/*
 * Receives completion, error and cancellation callbacks for a load, with elapsed and duration
 * times. Only onLoadError returns a value, a TB.
 */
package unnamed;

import java.io.IOException;

public interface ChunkLoadListener {
    void onLoadCompleted(XB loadable, long elapsedRealtimeMs, long loadDurationMs);

    TB onLoadError(XB loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);

    void onLoadCanceled(XB loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);
}
