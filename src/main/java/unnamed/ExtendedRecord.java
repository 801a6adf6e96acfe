/*
 * Adds two flags to SortableEntry's media fields, passing the first eleven constructor arguments
 * to the superclass in the same order.
 */
package unnamed;

public final class ExtendedRecord extends SortableEntry {
    /**
     * Both flags are fixed at construction.
     */
    public final boolean hidden;
    public final boolean locked;

    public ExtendedRecord(String mediaId, MediaType2 mediaType2, long totalBytes, int bitsPerSecond, long offset, Cover cover, String label, String detail, long timestampMs, long durationMs, boolean loading, boolean hidden, boolean locked) {
        super(mediaId, mediaType2, totalBytes, bitsPerSecond, offset, cover, label, detail, timestampMs, durationMs, loading);
        this.hidden = hidden;
        this.locked = locked;
    }
}
