/*
 * Callback contract for playback start, playing state, per-index progress, data requests and
 * results.
 */
package unnamed;

public interface PlayerListener {
    void onProgress(int index, long position);

    void onRequest(DataRequest request) throws RequestException;

    void onResult(ViewHost host, ResultHandler handler);

    void onStart();

    void setPlaying(boolean playing);
}
