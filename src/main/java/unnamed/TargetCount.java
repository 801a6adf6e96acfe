/*
 * Immutable pairing of a Target with an integer count.
 */
package unnamed;

public final class TargetCount {
    public final int count;

    public final Target target;

    public TargetCount(Target target, int count) {
        this.target = target;
        this.count = count;
    }
}
