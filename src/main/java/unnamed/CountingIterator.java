/*
 * Adapts an iterator in one of three ways fixed by the constructor used: it drops a leading count
 * of items, pairs each item with its position, or stops after a count of items. The index field is
 * the one shared counter: items still to skip, the next position, or items still allowed. No mode
 * supports removal.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CountingIterator implements Iterator, KMappedMarker {
    // 0: skips the first count items, 1: yields indexed values, otherwise: takes at most count items
    public final int mode;
    public final Iterator source;
    public int index;

    public CountingIterator(LimitedSequence limitedSequence) {
        this.mode = 0;
        this.source = limitedSequence.sequence.iterator();
        this.index = limitedSequence.count;
    }

    @Override // java.util.Iterator
    public void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        switch (this.mode) {
            case 0:
                // Skipping is lazy and happens on the first hasNext or next call. With count 2
                // over a, b, c, the loop consumes a and b, leaves index at 0, and next then
                // returns c.
                while (true) {
                    int i = this.index;
                    Iterator it = this.source;
                    if (i <= 0 || !it.hasNext()) {
                        return it.hasNext();
                    }
                    it.next();
                    this.index--;
                }
            case 1:
                return this.source.hasNext();
            default:
                return this.index > 0 && this.source.hasNext();
        }
    }

    @Override // java.util.Iterator
    public Object next() {
        switch (this.mode) {
            case 0:
                while (true) {
                    int i = this.index;
                    Iterator it = this.source;
                    if (i <= 0 || !it.hasNext()) {
                        return it.next();
                    }
                    it.next();
                    this.index--;
                }
            case 1:
                // Positions start at 0 because this constructor leaves index at its default. A
                // negative value means the counter wrapped past Integer.MAX_VALUE, and that is
                // reported before the source is advanced.
                int i2 = this.index;
                this.index = i2 + 1;
                if (i2 < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                Object t = this.source.next();
                return new IndexedValue(i2, t);
            default:
                // A count of 2 over a, b, c yields a and b. Index is then 0, so both hasNext and
                // next stop even though c remains.
                if (this.index == 0) {
                    throw new NoSuchElementException();
                }
                this.index--;
                return this.source.next();
        }
    }

    public CountingIterator(Iterator it) {
        this.mode = 1;
        Intrinsics.checkNotNullParameter(it, "iterator");
        this.source = it;
    }

    /**
     * The unused byte only gives this constructor a signature distinct from the skipping one.
     */
    public CountingIterator(LimitedSequence limitedSequence, byte b) {
        this.mode = 2;
        this.index = limitedSequence.count;
        this.source = limitedSequence.sequence.iterator();
    }
}
