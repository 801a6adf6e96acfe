/*
 * Key whose base class gets a 25-byte copy, zero-padded when the input is shorter, while getBytes
 * returns the full original array.
 */
package unnamed;

import java.util.Arrays;

public final class TruncatedByteKey extends ByteKey {
    public final byte[] bytes;

    public TruncatedByteKey(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }
}
