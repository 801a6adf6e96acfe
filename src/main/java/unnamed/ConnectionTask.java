/*
 * Runs one Http2Connection listener callback as a task, and the tag given at construction picks
 * which one. Tag 0 reads Http2Settings out of an AdapterHolder payload and passes it to
 * onSettings. Any other tag treats the payload as an Http2Stream for onStream. Both branches
 * return -1L.
 */
package unnamed;

import java.io.IOException;

public final class ConnectionTask extends TaskNode {
    public final int connection;
    public final Http2Connection payload2;
    public final Object payload;

    public ConnectionTask(String taskName, Http2Connection Connection, Object Listener, int tag) {
        super(taskName, true);
        this.connection = tag;
        this.payload2 = Connection;
        this.payload = Listener;
    }

    @Override
    public final long runOnce() {
        // Tag 0 needs the payload to be an AdapterHolder holding Http2Settings; otherwise the cast
        // throws ClassCastException.
        switch (this.connection) {
            case 0:
                Http2Connection http2Connection = this.payload2;
                Http2Settings settings = (Http2Settings) ((AdapterHolder) this.payload).value;
                http2Connection.listener.onSettings(http2Connection, settings);
                return -1L;
            default:
                try {
                    // Keeps the IOException handler legal where the call declares none.
                    if (false) {
                        throw (IOException) null;
                    }
                    this.payload2.listener.onStream((Http2Stream) this.payload);
                } catch (final IOException e) {
                    // An IOException from the listener is logged at level 4 with the connection
                    // name. The stream is then closed with code 2 and that exception, and an
                    // IOException from the close is swallowed so the task still returns.
                    final Platform companion = Platform.current;
                    final Platform unaryOperator = Platform.current;
                    final String unaryOperator2 = "Http2Connection.Listener failure for " + this.payload2.connectionName;
                    unaryOperator.getClass();
                    Platform.log(unaryOperator2, 4, e);
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ((Http2Stream) this.payload).close(2, e);
                    } catch (final IOException unused) {
                    }
                }
                return -1L;
        }
    }
}
