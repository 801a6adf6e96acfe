/*
 * hasFailed is shared by close, flush and write, so a failure in any one of them silences all
 * three from then on. A sink whose flush failed is therefore never closed through this wrapper.
 */
package unnamed;

import java.io.IOException;

/**
 * Sink wrapper that reports the first IOException to errorHandler and then
 * ignores every later write, flush and close.
 */
public final class ErrorSuppressingSink extends ForwardingSink {
    public final Callback2 errorHandler;
    /**
     * Set once and never cleared; no method here resets it.
     */
    public boolean hasFailed;

    public ErrorSuppressingSink(Sink delegate, Callback2 errorHandler) {
        super(delegate);
        this.errorHandler = errorHandler;
    }

    @Override
    public final void close() {
        if (hasFailed) {
            return;
        }
        try {
            if (false) {
                throw (IOException) null;
            }
            super.close();
        } catch (IOException e) {
            hasFailed = true;
            // The exception goes to the callback instead of being rethrown, so close returns
            // normally.
            errorHandler.onError(e);
        }
    }

    @Override
    public final void flush() {
        if (hasFailed) {
            return;
        }
        try {
            if (false) {
                throw (IOException) null;
            }
            super.flush();
        } catch (IOException e) {
            hasFailed = true;
            errorHandler.onError(e);
        }
    }

    @Override
    public final void write(Buffer source, long byteCount) {
        Common.checkNotNullParameter(source, "source");
        if (hasFailed) {
            // Skipping still drains byteCount bytes from source, so the caller sees them consumed
            // as if they had been written.
            source.skip(byteCount);
            return;
        }
        try {
            if (false) {
                throw (IOException) null;
            }
            super.write(source, byteCount);
        } catch (IOException e) {
            hasFailed = true;
            errorHandler.onError(e);
        }
    }
}
