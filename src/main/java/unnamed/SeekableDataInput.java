/*
 * Byte-ordered input that can seek to any absolute position. It marks the stream at its start with
 * a limit of Integer.MAX_VALUE, so reset can always return there. seek skips forward from the
 * current position, or resets and skips from zero when the target lies behind.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableDataInput extends OrderedDataInput {
    public SeekableDataInput(byte[] bytes) {
        super(bytes);
        this.stream.mark(Integer.MAX_VALUE);
    }

    public SeekableDataInput(InputStream inputStream) {
        super(inputStream);
        // Streams without mark and reset are rejected, because seeking backwards needs reset.
        if (!inputStream.markSupported()) {
            throw new IllegalArgumentException("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
        }
        this.stream.mark(Integer.MAX_VALUE);
    }

    public final void seek(long j) throws IOException {
        int i = this.position;
        if (i > j) {
            this.position = 0;
            this.stream.reset();
        } else {
            j -= (long) i;
        }
        // At position 10, seek(4) resets and skips 4 bytes, while seek(25) skips 15. The distance
        // is cast to int.
        skipFully((int) j);
    }
}
