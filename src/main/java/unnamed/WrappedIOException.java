package unnamed;

import java.io.IOException;

public final class WrappedIOException extends RuntimeException {

    /**
     * IOException being wrapped.
     */
    public final IOException cause;

    /**
     * Starts equal to cause but can be reassigned later, while cause stays fixed.
     */
    public IOException reportedCause;

    /**
     * Wraps an existing IOException instance into a RuntimeException.
     *
     * @param cause IOException being wrapped.
     */
    public WrappedIOException(final IOException cause) {
        super(cause);

        this.cause = cause;
        this.reportedCause = cause;
    }

}
