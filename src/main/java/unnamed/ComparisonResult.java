/*
 * Abstract result of a chained comparison. Each compare method takes a local and a remote value
 * and returns the ComparisonResult to continue from, and getResult yields the final int. The
 * shared LESS and GREATER instances carry the fixed values -1 and 1.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparisonResult {
    public static final ActiveComparison EQUAL;
    public static final SizedEmpty LESS;
    public static final SizedEmpty GREATER;

    public abstract ComparisonResult compareInts(int local, int remote);

    public abstract ComparisonResult compareObjects(
        Object local,
        Object remote,
        Comparator comparator
    );

    public abstract ComparisonResult compareBooleans(
        boolean local,
        boolean remote
    );

    public abstract ComparisonResult compareBooleansReversed(
        boolean local,
        boolean remote
    );

    public abstract int getResult();

    static {
        EQUAL = new ActiveComparison();
        LESS = new SizedEmpty(-1);
        GREATER = new SizedEmpty(1);
    }
}
