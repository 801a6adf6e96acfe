/*
 * Chains comparators: compare asks each one in array order and returns the first nonzero result,
 * or 0 when all of them tie. Equality and hashing follow the array contents.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class CompoundComparator extends OrderingBase implements Serializable {
    public final Comparator[] comparators;

    public CompoundComparator(OrderedComparator primary, OrderedComparator secondary) {
        // Order matters: primary decides first, and secondary only breaks its ties.
        this.comparators = new Comparator[]{primary, secondary};
    }

    @Override
    public final int compare(Object left, Object right) {
        int i = 0;
        while (true) {
            Comparator[] comparators = this.comparators;
            // Reaching the end means every comparator returned 0, so the two values rank equal.
            if (i >= comparators.length) {
                return 0;
            }
            int result = comparators[i].compare(left, right);
            if (result != 0) {
                return result;
            }
            i++;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof CompoundComparator) {
            CompoundComparator that = (CompoundComparator) object;
            // Two compounds are equal only when their comparators are pairwise equal in the same
            // order.
            return Arrays.equals(this.comparators, that.comparators);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.comparators);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Ordering.compound(");
        return StringFormatter.concat(sb, Arrays.toString(this.comparators), ")");
    }
}
