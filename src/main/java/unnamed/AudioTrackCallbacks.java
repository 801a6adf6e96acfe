/*
 * Delivers AudioTrack stream events to one TrackStreamCallback on the thread that built this
 * object. The constructor captures that thread's Looper in a Handler. register passes the handler
 * in as the event executor, and unregister detaches the callback and clears the handler.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class AudioTrackCallbacks {
    public final TrackStreamCallback callback;
    public final Handler handler;
    public final Dispatcher owner;

    public AudioTrackCallbacks(Dispatcher dispatcher) {
        this.owner = dispatcher;
        Handler handler = new Handler(Looper.myLooper());
        this.handler = handler;
        this.callback = new TrackStreamCallback(this);
    }

    public void register(AudioTrack audioTrack) {
        Handler handler = this.handler;
        Objects.requireNonNull(handler);
        audioTrack.registerStreamEventCallback(new HandlerPostExecutor(handler), this.callback);
    }

    public void unregister(AudioTrack audioTrack) {
        audioTrack.unregisterStreamEventCallback(this.callback);
        // Removing all pending handler work drops events that were already posted but have not run
        // yet.
        this.handler.removeCallbacksAndMessages(null);
    }
}
