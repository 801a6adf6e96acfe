/*
 * Adapts a SeekableDataInput to MediaDataSource with an unknown size, tracking the position after
 * each read so that sequential reads need no seek.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource {
    /**
     * Set to -1 after a failed read; this marks the position as unknown, and the next read then
     * seeks without the bounds check.
     */
    public long position;
    public final SeekableDataInput source;

    public StreamMediaDataSource(SeekableDataInput source) {
        this.source = source;
    }

    @Override // android.media.MediaDataSource, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        return -1L;
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long offset, byte[] buffer, int bufferOffset, int size) {
        if (size == 0) {
            return 0;
        }
        if (offset < 0) {
            return -1;
        }
        long currentPosition = this.position;
        SeekableDataInput source = this.source;
        try {
            if (currentPosition != offset) {
                // An offset at or beyond the bytes still available past the current position is
                // reported as end of stream, without seeking.
                if (currentPosition >= 0 && offset >= source.stream.available() + currentPosition) {
                    return -1;
                }
                source.seek(offset);
                this.position = offset;
            }
            // Reads are capped at the bytes available, so a request that runs past the end returns
            // fewer bytes.
            if (size > source.stream.available()) {
                size = source.stream.available();
            }
            int read = source.read(buffer, bufferOffset, size);
            if (read >= 0) {
                this.position += read;
                return read;
            }
        } catch (IOException e) {
            // reported below as a failed read
        }
        this.position = -1L;
        return -1;
    }
}
