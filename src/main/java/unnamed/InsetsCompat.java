/*
 * Immutable four-sided insets with conversion to and from the platform Insets. The of factory
 * returns the shared EMPTY instance whenever all sides are zero, so union and fromPlatform reuse
 * it for zero results. Equality compares the four sides rather than identity.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsCompat {
    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);
    public final int left,right,top,bottom;
    /**
     * Arguments arrive in the order left, top, right, bottom, which differs from the field
     * declaration order.
     */
    public InsetsCompat(int n, int n2, int n3, int n4) {
        this.left = n;
        this.top = n2;
        this.right = n3;
        this.bottom = n4;
    }

    /**
     * Takes the larger value on each side. For example, (4,0,0,10) and (2,8,0,6) give (4,8,0,10).
     */
    public static InsetsCompat union(InsetsCompat insets, InsetsCompat insets2) {
        return of(
                Math.max(insets.left, insets2.left),
                Math.max(insets.top, insets2.top),
                Math.max(insets.right, insets2.right),
                Math.max(insets.bottom, insets2.bottom));
    }

    public static InsetsCompat of(int n, int n2, int n3, int n4) {
        // The OR of the four values is zero only when every one is zero. A negative side sets bits
        // and so never collapses to EMPTY.
        if ((n | n2 | n3 | n4) == 0) {
            return EMPTY;
        }
        return new InsetsCompat(n, n2, n3, n4);
    }

    public static InsetsCompat fromPlatform(Insets insets) {
        return of(insets.left, insets.top, insets.right, insets.bottom);
    }

    public final Insets toPlatform() {
        return InsetsHelper.create(left, top, right, bottom);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && InsetsCompat.class == object.getClass()) {
            InsetsCompat other = (InsetsCompat) object;
            return this.bottom != other.bottom ? false : (this.left != other.left ? false : (this.right != other.right ? false : (this.top == other.top)) );
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the sides with factor 31 in the order left, top, right, bottom, so equal insets
        // hash alike.
        return (((this.left * 31 + this.top) * 31 + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Insets{left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        sb.append(this.bottom);
        sb.append('}');
        return sb.toString();
    }

}
