/*
 * ChunkList over another sequence with a count that is never negative; behaviour depends on kind.
 * For kind 0, take(i) adds i to the count, and drop(i) returns ChunkRange(sequence, count, count +
 * i). For other kinds, drop(i) lowers the count to i while i is below it. take(i) returns
 * ChunkRange(sequence, i, count), or EmptyChunkList once i reaches the count.
 */
package unnamed;

import java.util.Iterator;

public final class LimitedSequence implements ChunkList, Sliceable {
    public final ChunkList sequence;
    public final int count;
    public final int kind;

    public LimitedSequence(ChunkList chunkList, int i, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                nz.r(chunkList, "sequence");
                this.sequence = chunkList;
                this.count = i;
                if (i < 0) {
                    // Every kind rejects a negative count here.
                    throw new IllegalArgumentException(("count must be non-negative, but was " + i + ".").toString());
                }
                return;
            default:
                nz.r(chunkList, "sequence");
                this.sequence = chunkList;
                this.count = i;
                if (i < 0) {
                    throw new IllegalArgumentException(("count must be non-negative, but was " + i + ".").toString());
                }
                return;
        }
    }

    @Override
    public final ChunkList drop(int i) {
        switch (this.kind) {
            case 0:
                int i2 = this.count;
                int i3 = i2 + i;
                // count + i wraps to a negative number once it passes Integer.MAX_VALUE, for
                // example count MAX_VALUE and i 1. This sequence is then wrapped in place of
                // adding the counts.
                if (i3 < 0) {
                    return new LimitedSequence(this, i, 1);
                }
                return new ChunkRange(this.sequence, i2, i3);
            default:
                return i >= this.count ? this : new LimitedSequence(this.sequence, i, 1);
        }
    }

    @Override
    public final ChunkList take(int i) {
        switch (this.kind) {
            case 0:
                int i2 = this.count + i;
                // Same overflow guard as in drop: a sum that wraps negative wraps this sequence in
                // place of adding the counts.
                if (i2 < 0) {
                    return new LimitedSequence(this, i, 0);
                }
                return new LimitedSequence(this.sequence, i2, 0);
            default:
                int i3 = this.count;
                return i >= i3 ? EmptyChunkList.INSTANCE : new ChunkRange(this.sequence, i, i3);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new CountingIterator(this);
            default:
                return new CountingIterator(this, (byte) 0);
        }
    }
}
