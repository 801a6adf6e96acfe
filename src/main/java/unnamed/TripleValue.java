/*
 * Serializable three-slot value with final fields. equals compares every slot through
 * Intrinsics.areEqual, hashCode folds the slots with a multiplier of 31, and toString prints them
 * in parentheses.
 */
package unnamed;

import java.io.Serializable;

public final class TripleValue implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public TripleValue(final Object first, final Object second, final Number third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TripleValue)) {
            return false;
        }
        final TripleValue tripleValue = (TripleValue)o;
        return Intrinsics.areEqual(this.first, tripleValue.first) && Intrinsics.areEqual(this.second, tripleValue.second) && Intrinsics.areEqual(this.third, tripleValue.third);
    }

    @Override
    public final int hashCode() {
        final Object first = this.first;
        int hashCode = 0;
        int firstHash;
        if (first == null) {
            firstHash = 0;
        }
        else {
            firstHash = first.hashCode();
        }
        // Null slots count as 0: for example, a first hash of 2, a null second and a third hash of
        // 5 give (2*31 + 0)*31 + 5 = 1927.
        final int partial = firstHash * 31;
        final Object second = this.second;
        int secondHash;
        if (second == null) {
            secondHash = 0;
        }
        else {
            secondHash = second.hashCode();
        }
        final int partial2 = (partial + secondHash) * 31;
        final Object third = this.third;
        if (third != null) {
            hashCode = third.hashCode();
        }
        return partial2 + hashCode;
    }

    @Override
    public final String toString() {
        // Prints like (a, b, c), with null slots shown as null by string concatenation.
        return "(" + this.first + ", " + this.second + ", " + this.third + ')';
    }
}
