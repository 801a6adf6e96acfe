/*
 * Serializable, immutable pair of two objects. Equality compares each part through nz.a, and
 * hashCode combines the parts the way the usual 31-based hash does, with null counting as 0.
 */
package unnamed;

import java.io.Serializable;

public final class Pair2 implements Serializable {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pair2)) {
            return false;
        }
        Pair2 pair = (Pair2) other;
        return nz.a(this.first, pair.first) && nz.a(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        int i = 0;
        // With a first hash of 2 and a second hash of 5, the result is 2 * 31 + 5 = 67; both null
        // gives 0.
        int firstHash = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        return firstHash + i;
    }

    @Override
    public final String toString() {
        // Produces text such as "(a, b)".
        return "(" + this.first + ", " + this.second + ')';
    }
}
