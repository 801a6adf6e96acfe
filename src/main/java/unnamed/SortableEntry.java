/*
 * Abstract immutable media entry that orders itself against a Long time value rather than against
 * another entry.
 */
package unnamed;

public abstract class SortableEntry implements Comparable {
    public final int bitrate;
    public final Format3 format;
    public final String id;
    public final boolean isKeyFrame;
    public final long length;
    public final String mimeType;
    public final String language;
    public final long startTime;
    public final long duration;
    public final MediaType2 source;
    public final long timeUs;

    public SortableEntry(String id, MediaType2 source, long length, int bitrate, long timeUs, Format3 format, String mimeType, String language, long startTime, long duration, boolean isKeyFrame) {
        this.id = id;
        this.source = source;
        this.length = length;
        this.bitrate = bitrate;
        this.timeUs = timeUs;
        this.format = format;
        this.mimeType = mimeType;
        this.language = language;
        this.startTime = startTime;
        this.duration = duration;
        this.isKeyFrame = isKeyFrame;
    }

    /**
     * The argument must be a Long; passing another SortableEntry throws ClassCastException. For
     * example, timeUs 5000 against 3000 gives 1, and against 5000 gives 0. Comparing the values
     * directly avoids the overflow that subtracting two longs could cause.
     */
    public final int compareTo(Object obj) {
        long longValue = ((Long) obj).longValue();
        long own = this.timeUs;
        if (own > longValue) {
            return 1;
        }
        return own < longValue ? -1 : 0;
    }
}
