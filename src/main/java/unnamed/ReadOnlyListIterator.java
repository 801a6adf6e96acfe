/*
 * Walks an indexed list in both directions without changing it. position is a cursor between
 * elements: next returns the item at position and advances, while previous steps back and returns
 * the item there, so next followed by previous yields the same element. The size is captured at
 * construction, so hasNext does not see later growth or shrinkage of the list.
 */
package unnamed;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/** Iterador somente leitura sobre uma lista indexada. */
public final class ReadOnlyListIterator extends AbstractReadOnlyList implements ListIterator {

    public final int size;
    public int position;
    public final ry list;

    public ReadOnlyListIterator(ry list, int position) {
        int size = list.size();
        Xh.k(position, size);
        this.size = size;
        this.position = position;
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The post-increment reads at the old index: at position 1 this returns item 1 and leaves
        // position at 2.
        return getItem(this.position++);
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int index = this.position - 1;
        this.position = index;
        return getItem(index);
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    public final Object getItem(int index) {
        return this.list.get(index);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
