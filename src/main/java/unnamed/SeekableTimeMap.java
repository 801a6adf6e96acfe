/*
 * Contract for mapping between positions and microsecond times, reporting seekability, duration
 * and seek points, with helpers that bound or interpolate time values.
 */
package unnamed;

public interface SeekableTimeMap {
    long getTimeUs(long positionUs);

    boolean isSeekable();

    Period getSeekPoints(long timeUs);

    long getDurationUs();

    long getOffsetUs(long index);

    long clampToRange(long target, long rangeEnd);

    long getLowerBound(long timeUs, long lowerBound);

    long getUpperBound(long timeUs, long upperBound);

    long interpolate(long timeUs, long timeUsHalfway);

    long getMidpoint(long startUs, long endUs);
}
