/*
 * Immutable grouping of a media source, an index and a position, passed around as one value.
 */
package unnamed;

public final class TrackPosition {
    public final int index;
    public final long position;
    public final MediaSource source;

    public TrackPosition(MediaSource source, int index, long position) {
        this.source = source;
        this.index = index;
        this.position = position;
    }
}
