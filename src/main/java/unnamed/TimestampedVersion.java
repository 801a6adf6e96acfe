/*
 * Immutable pair of an int version and a long timestamp.
 */
package unnamed;

public final class TimestampedVersion {
    public final int version;
    public final long timestamp;

    public TimestampedVersion(int i, long j) {
        this.version = i;
        this.timestamp = j;
    }
}
