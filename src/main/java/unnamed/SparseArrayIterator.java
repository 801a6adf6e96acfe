/*
 * Iterates over a source by index: the keys of a SparseArray in mode 0, its values in mode 1, or
 * the elements of an ArraySet in mode 2. Removal deletes from the source and steps the index back,
 * so the next element is not skipped.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SparseArrayIterator implements Iterator {
    public int index = 0;
    public boolean canRemove = false;
    public int mode = 0;
    public Object source;
    /**
     * Set from the source size at construction and decreased by each remove. Changes made to the
     * source by other code are not tracked.
     */
    public int size;

    public SparseArrayIterator(SparseArray sparseArray, int i) {
        this(sparseArray.mSize);
        this.mode = i;
        this.source = sparseArray;
    }

    public SparseArrayIterator(ArraySet arraySet) {
        this(arraySet.size);
        this.mode = 2;
        this.source = arraySet;
    }

    public SparseArrayIterator(int i) {
        this.size = i;
    }

    public final Object elementAt(int i) {
        int i2 = this.mode;
        if (i2 == 0) {
            return ((SparseArray) this.source).keyAt(i);
        }
        if (i2 != 1) {
            return ((ArraySet) this.source).array[i];
        }
        return ((SparseArray) this.source).valueAt(i);
    }

    public final void removeElementAt(int i) {
        int i2 = this.mode;
        if (i2 == 0) {
            ((SparseArray) this.source).removeAt(i);
        } else if (i2 != 1) {
            ((ArraySet) this.source).removeAt(i);
        } else {
            ((SparseArray) this.source).removeAt(i);
        }
    }

    public final boolean hasNext() {
        return this.index < this.size;
    }

    public final Object next() {
        if (hasNext()) {
            Object elementAt = elementAt(this.index);
            this.index++;
            this.canRemove = true;
            return elementAt;
        }
        throw new NoSuchElementException();
    }

    /**
     * Only one remove is allowed per next. For example, after next returns the element at 2, index
     * is 3. remove then deletes index 2, moves index back to 2 and reduces size by one.
     */
    public final void remove() {
        if (this.canRemove) {
            int i = this.index - 1;
            this.index = i;
            removeElementAt(i);
            this.size--;
            this.canRemove = false;
            return;
        }
        throw new IllegalStateException();
    }
}
