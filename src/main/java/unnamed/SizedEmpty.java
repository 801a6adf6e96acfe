/*
 * A ComparisonResult whose outcome is already fixed: each compare method ignores its arguments and
 * returns this, so getResult gives the count set at construction. For example, new
 * SizedEmpty(-1).compareInts(5, 3).getResult() is -1.
 */
package unnamed;

import java.util.Comparator;

public final class SizedEmpty extends ComparisonResult {
    public final int count;

    public SizedEmpty(int count) {
        this.count = count;
    }

    @Override // unnamed.ComparisonResult
    public final ComparisonResult compareInts(int x, int y) { return this; }

    @Override // unnamed.ComparisonResult
    public final ComparisonResult compareObjects(Object x, Object y, Comparator comparator) { return this; }

    @Override // unnamed.ComparisonResult
    public final ComparisonResult compareBooleans(boolean x, boolean y) { return this; }

    @Override // unnamed.ComparisonResult
    public final ComparisonResult compareBooleansReversed(boolean x, boolean y) { return this; }

    @Override // unnamed.ComparisonResult
    public final int getResult() {
        return this.count;
    }
}
