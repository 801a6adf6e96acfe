/*
 * Accumulates byte ranges into a growable buffer, but only while started is set; calls made before
 * that are ignored.
 */
package unnamed;

import java.util.Arrays;

public final class NalUnitWriter {
    public static final byte[] START_CODE = {0, 0, 1};
    public byte[] buffer;
    public int length;
    public int offset;
    public boolean started;

    public final void append(byte[] data, int start, int end) {
        if (this.started) {
            int count = end - start;
            byte[] current = this.buffer;
            int capacity = current.length;
            int currentLength = this.length;
            int required = currentLength + count;
            // When the buffer is too small it grows to twice the needed size while keeping its
            // bytes. Length 8 plus 5 new bytes in a 10-byte buffer needs 13, so it is reallocated
            // to 26.
            if (capacity < required) {
                this.buffer = Arrays.copyOf(current, required * 2);
            }
            System.arraycopy(data, start, this.buffer, this.length, count);
            this.length += count;
        }
    }
}
