/*
 * Writes one record per sample to a DataSink. Each record is a header byte holding the size and a
 * flag bit, then the sample bytes, and then, when flagged, a table of block entries. The bytes
 * come either from the shared StreamState sample data or from the segment's default bytes.
 * sampleCount, frameIndex and blockIndex track where the writer is: advance() moves them forward,
 * and reset() sets them and the StreamState fields back to zero. findSegment(), advance() and
 * writeFrame() do nothing useful until started is true, and reset() sets it back to false.
 */
package unnamed;

public final class StreamWriter {
    public final DataRequest dataBuffer;
    public final DataSink sink;
    public StreamConfig config;
    public boolean started;
    public final DataRequest headerBuffer;
    public final DataRequest scratch;
    public int sampleCount;
    public int frameIndex;
    public int blockIndex;
    public int bytePos;
    public final StreamState state;
    public FrameHeader header;

    public StreamWriter(DataSink dataSink, StreamConfig streamConfig, FrameHeader frameHeader) {
        this.sink = dataSink;
        this.config = streamConfig;
        this.header = frameHeader;
        this.state = new StreamState();
        this.scratch = new DataRequest();
        this.headerBuffer = new DataRequest(1);
        this.dataBuffer = new DataRequest();
        this.config = streamConfig;
        this.header = frameHeader;
        // The sink gets the track format before any data is written to it.
        dataSink.setFormat(streamConfig.track.format);
        this.reset();
    }

    public final Segment findSegment() {
        // While not started there is no segment, so writeFrame writes nothing and returns 0.
        if (!this.started) {
            return null;
        }
        StreamState state = this.state;
        int index = state.header.index;
        Segment segment = state.activeSegment;
        if (segment == null) {
            Segment[] segments = this.config.track.segments;
            // A segment set in state.activeSegment takes priority over the track's list entry at
            // the header's index. A null list gives no segment.
            segment = segments != null ? segments[index] : null;
        }
        // A disabled segment is treated the same as a missing one.
        return segment != null && segment.enabled ? segment : null;
    }

    public final boolean advance() {
        // sampleCount increases even when not started, so it stays in step with the sampleFlags
        // array that writeFrame indexes with it.
        this.sampleCount++;
        if (!this.started) {
            return false;
        }
        int block = ++this.blockIndex;
        int[] blockCounts = this.state.blockCounts;
        int frame = this.frameIndex;
        // With blockCounts {3, 2}, the third call raises blockIndex to 3, which equals
        // blockCounts[0]. That moves frameIndex to 1, resets blockIndex to 0, and returns false. A
        // return of true means the current frame has more blocks.
        if (block == blockCounts[frame]) {
            this.frameIndex = frame + 1;
            this.blockIndex = 0;
            return false;
        }
        return true;
    }

    public final int writeFrame(int nextBlockOffset, int prevBlockOffset) {
        Segment segment = this.findSegment();
        if (segment == null) {
            return 0;
        }
        StreamState state = this.state;
        int size = segment.sampleSize;
        DataRequest source;
        // A sampleSize of 0 means the sample is taken from the segment's defaultBytes instead of
        // from the state's sample data.
        if (size != 0) {
            source = state.sampleData;
        } else {
            byte[] bytes = segment.defaultBytes;
            int length = bytes.length;
            source = this.dataBuffer;
            source.wrap(bytes, length);
            size = bytes.length;
        }
        boolean flagged = state.flagsPresent && state.sampleFlags[this.sampleCount];
        // For example, a 16-byte sample with prevBlockOffset 4 is extended, so the header byte
        // becomes 128 | 16 = 0x90.
        boolean extended = flagged || prevBlockOffset != 0;
        // The high bit of the size byte marks that extra block data follows.
        DataRequest headerBuffer = this.headerBuffer;
        headerBuffer.data[0] = (byte) ((extended ? 128 : 0) | size);
        headerBuffer.setPosition(0);
        DataSink sink = this.sink;
        sink.write(headerBuffer, 1, 1);
        sink.write(source, size, 1);
        if (!extended) {
            // The total counts the one header byte plus the sample bytes.
            return size + 1;
        }
        DataRequest out = this.scratch;
        if (!flagged) {
            // Single block entry: count, then the 16-bit offset and the 32-bit position.
            out.reset(8);
            byte[] data = out.data;
            // Bytes 0–1 give an entry count of 1 as a 16-bit big-endian number.
            data[0] = 0;
            data[1] = 1;
            data[2] = (byte) (prevBlockOffset >> 8 & 0xff);
            // Bytes 2–3 hold prevBlockOffset as a 16-bit value.
            data[3] = (byte) (prevBlockOffset & 0xff);
            // Bytes 4–7 hold nextBlockOffset in big-endian order.
            data[4] = (byte) (nextBlockOffset >> 24 & 0xff);
            data[5] = (byte) (nextBlockOffset >> 16 & 0xff);
            data[6] = (byte) (nextBlockOffset >> 8 & 0xff);
            data[7] = (byte) (nextBlockOffset & 0xff);
            sink.write(out, 8, 1);
            // The added 9 is one header byte plus the 8-byte table.
            size += 9;
            return size;
        }
        DataRequest blocks = state.sampleData;
        int blockCount = blocks.readUnsignedShort();
        // Reading the count moves the position forward, so stepping back 2 bytes makes the table
        // copy start at the count.
        blocks.skip(-2);
        // Two count bytes plus six bytes per block entry.
        int blockLength = blockCount * 6 + 2;
        // For example, 3 entries give 3 * 6 + 2 = 20 table bytes.
        if (prevBlockOffset != 0) {
            out.reset(blockLength);
            byte[] data = out.data;
            blocks.readBytes(data, 0, blockLength);
            // prevBlockOffset is added to the first entry's 16-bit value. For example, 0x0010 + 4
            // gives 0x0014. The masks keep only the low 16 bits of the sum.
            int value = ((data[2] & 0xff) << 8 | data[3] & 0xff) + prevBlockOffset;
            data[2] = (byte) (value >> 8 & 0xff);
            data[3] = (byte) (value & 0xff);
        } else {
            // With no offset to add, the table is written directly from the sample data, with no
            // copy.
            out = blocks;
        }
        sink.write(out, blockLength, 1);
        // The total is the header byte, the sample bytes and the table length.
        return size + 1 + blockLength;
    }

    /**
     * Clears only the per-stream counters and the StreamState fields. The buffers, sink, config
     * and header are left as they are.
     */
    public final void reset() {
        StreamState state = this.state;
        state.count = 0;
        state.time = 0L;
        state.done = false;
        state.flagsPresent = false;
        state.loaded = false;
        state.activeSegment = null;
        this.sampleCount = 0;
        this.frameIndex = 0;
        this.blockIndex = 0;
        this.bytePos = 0;
        this.started = false;
    }
}
