/*
 * MediaDrm listener that turns each DRM event into a message for the handler of the relay's
 * manager. The event type becomes the message code and the session id its object. The event is
 * then handled on that handler's thread; extra and data are not passed on.
 */
package unnamed;

import android.media.MediaDrm;
import android.os.Handler;

public final class DrmEventForwarder implements MediaDrm.OnEventListener {
    public final SourceDescriptor owner;
    public final DrmEventRelay session;

    public DrmEventForwarder(SourceDescriptor sourceDescriptor, DrmEventRelay relay) {
        this.owner = sourceDescriptor;
        this.session = relay;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        SourceDescriptor sourceDescriptor = this.owner;
        DrmEventRelay relay = this.session;
        // These getClass calls throw NullPointerException when the owner or the handler is null.
        sourceDescriptor.getClass();
        Handler handler = relay.manager.handler;
        handler.getClass();
        handler.obtainMessage(event, sessionId).sendToTarget();
    }
}
