/*
 * Base class for response-body readers on an HTTP/1 codec. read copies bytes from the codec's
 * buffered input into the caller's buffer. On an IOException it first reports the read failure to
 * the codec's connection and ends the body, then rethrows. The timeout field wraps the input's
 * timeout, so finishBody can swap it out when the body is done, and the codec's state moves from 5
 * to 6.
 */
package unnamed;

import java.io.IOException;

public abstract class AbstractSource implements Source {
    public final DelegatingTimeout timeout;
    public boolean closed;
    public final Http1Codec connection;

    public AbstractSource(Http1Codec codec) {
        this.connection = codec;
        this.timeout = new DelegatingTimeout(((BufferedInput) codec.source).timeout());
    }

    /**
     * A state of 6 returns at once, so repeat calls do nothing. State 5 puts Timeout.d in place of
     * the wrapped timeout, calls a and b on the old one, and sets state 6. Any other state throws.
     */
    public final void finishBody() {
        Http1Codec codec = this.connection;
        int i = codec.state;
        if (i == 6) {
            return;
        }
        if (i == 5) {
            DelegatingTimeout forwarding = this.timeout;
            Timeout previous = forwarding.delegate;
            forwarding.delegate = Timeout.d;
            previous.a();
            previous.b();
            codec.state = 6;
            return;
        }
        throw new IllegalStateException("state: " + codec.state);
    }

    @Override
    public final Timeout timeout() {
        return this.timeout;
    }

    @Override
    public long read(Buffer buffer, long j) {
        try {
            Http1Codec codec = this.connection;
            nz.r(buffer, "sink");
            try {
                return ((BufferedInput) codec.source).read(buffer, j);
            } catch (Exception e) {
                if (e instanceof IOException) {
                    ((ExchangeConnection) codec.connection).onReadFailure();
                    finishBody();
                }
                throw e;
            }
        } catch (Throwable th) {
            // The IOException thrown above after finishBody, like any other throwable, leaves here
            // unchanged.
            throw sneakyRethrow(th);
        }
    }

    // Lets checked exceptions such as IOException pass through although read declares none.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
