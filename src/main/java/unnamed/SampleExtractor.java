/*
 * Base for readers that track position, timing and a parse state alongside a scratch holder.
 * reset(true) starts over with a fresh scratch holder, position 0 and state 0. reset(false) keeps
 * the position and scratch holder and sets state 1. Both clear the pending seek to -1 and the
 * timestamp to 0.
 */
package unnamed;

public abstract class SampleExtractor {
    public long durationUs;
    public SeekableSource extractorOutput;
    public DataSink trackOutput;
    public final PacketBuffer buffer = new PacketBuffer();
    public long timestampUs = 0;
    public OwnerHolder scratch = new OwnerHolder(17, false);
    public long positionUs;
    public int state;
    public ViewHost extractorInput;
    public boolean released;
    public boolean ended;
    public long pendingSeekUs;
    public int pendingState;

    public void setTimestampUs(long timestampUs) {
        this.timestampUs = timestampUs;
    }

    public void reset(boolean clearState) {
        if (clearState) {
            this.scratch = new OwnerHolder(17, false);
            this.positionUs = 0;
            this.state = 0;
        } else {
            this.state = 1;
        }
        this.pendingSeekUs = -1;
        this.timestampUs = 0;
    }

    public abstract long readPosition(DataRequest request);

    public abstract boolean readSample(DataRequest request, long timeUs, OwnerHolder holder)
        throws RequestException;
}
