/*
 * DataSource wrapper over a stream in which each blockSize bytes of payload are followed by a
 * length byte and a metadata block. read returns only the payload. Each metadata block that is not
 * empty goes to the TransferOutput's metadata sink. remaining starts at blockSize, so the stream
 * opens with payload. open and close throw, so this wrapper is only ever read through.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class BlockPaddingSource implements DataSource {
    public final byte[] singleByte;
    public final TransferOutput output;
    public final DataSource upstream;
    public final int blockSize;
    public int remaining;

    public BlockPaddingSource(DataSource upstream, int i, TransferOutput output) {
        // blockSize must be positive, because remaining starts at this value and a value of zero
        // or less would break the block counting.
        nz.d(i > 0);
        this.upstream = upstream;
        this.blockSize = i;
        this.output = output;
        this.singleByte = new byte[1];
        this.remaining = i;
    }

    @Override
    public final void addTransferListener(eY listener) {
        listener.getClass();
        this.upstream.addTransferListener(listener);
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final long open(DataSpec dataSpec) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws Bq, CN, E5, fZ, NetworkError, vf {
        if (this.remaining == 0) {
            byte[] lengthByte = this.singleByte;
            if (this.upstream.read(lengthByte, 0, 1) == -1) {
                return -1;
            }
            // The length byte counts blocks of 16 bytes.
            int size = (lengthByte[0] & 255) << 4;
            // A zero length byte skips straight to the next payload block. The largest length
            // byte, 255, gives 255 << 4 = 4080 bytes.
            if (size != 0) {
                byte[] block = new byte[size];
                int left = size;
                int position = 0;
                // One upstream read may return fewer bytes than asked, so this loops. End of
                // stream in the middle of a block ends the read with -1.
                while (left > 0) {
                    int count = this.upstream.read(block, position, left);
                    if (count == -1) {
                        return -1;
                    }
                    position += count;
                    left -= count;
                }
                // Trailing zero bytes are trimmed. A block that is all zeros writes nothing.
                while (size > 0 && block[size - 1] == 0) {
                    size--;
                }
                if (size > 0) {
                    DataRequest metadata = new DataRequest(block, size);
                    TransferOutput out = this.output;
                    boolean started = out.outputStarted;
                    // The sample time is the base time until the output has started. After that it
                    // is the later of the base time and the sample queue's largest timestamp.
                    long time = !started ? out.baseTimeUs : Math.max(out.sampleQueue.largestTimestamp(true), out.baseTimeUs);
                    int bytes = metadata.bytesLeft();
                    DataSink sink = out.metadataOutput;
                    sink.getClass();
                    sink.sampleData(metadata, bytes, 0);
                    sink.sampleMetadata(time, 1, bytes, 0, null);
                    out.outputStarted = true;
                }
            }
            this.remaining = this.blockSize;
        }
        // The read never goes past the current payload block, so remaining reaches zero exactly at
        // the boundary. A result of -1 leaves remaining unchanged.
        int result = this.upstream.read(buffer, offset, Math.min(this.remaining, length));
        if (result != -1) {
            this.remaining -= result;
        }
        return result;
    }
}
