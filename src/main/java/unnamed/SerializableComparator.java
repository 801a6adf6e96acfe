/*
 * Wraps another comparator, so ordering, equality, hash code and text all come from the wrapped
 * one. Two wrappers are equal when their wrapped comparators are equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public final class SerializableComparator extends ComparatorBase implements Serializable {
    public final Comparator comparator;

    /**
     * Accepts a KeyComparator but stores it as a plain Comparator.
     */
    public SerializableComparator(KeyComparator comparatorFn) {
        this.comparator = comparatorFn;
    }

    @Override
    public int compare(final Object a, final Object b) {
        return this.comparator.compare(a, b);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (o instanceof SerializableComparator) {
            return this.comparator.equals(((SerializableComparator) o).comparator);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return this.comparator.hashCode();
    }

    @Override
    public String toString() {
        return this.comparator.toString();
    }
}
