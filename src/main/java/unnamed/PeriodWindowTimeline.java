/*
 * Presents a multi-period stream manifest as a timeline with a single window. A period's uid is
 * firstPeriodIndex plus its index. A period's position in the window is its start relative to the
 * first period, converted to microseconds, minus the window offset. getWindow fills that window
 * and, when the manifest is dynamic, may snap the default position to the start of the segment
 * that contains it. All fields are fixed in the constructor, while the manifest's period list is
 * read on every call.
 */
package unnamed;

import java.util.List;

public final class PeriodWindowTimeline extends YW {
    public final ExtractorsHolder adPlaybackState;
    public final long durationUs;
    public final int firstPeriodIndex;
    public final long defaultPositionUs;
    public final long presentationStartTimeMs;
    public final long windowPositionInPeriodUs;
    public final MediaItem2 mediaItem;
    public final StreamManifest manifest;
    public final long windowOffsetInFirstPeriodUs;
    public final long windowStartTimeMs;

    public PeriodWindowTimeline(final long presentationStartTimeMs, final long windowStartTimeMs, final long defaultPositionUs, final int firstPeriodIndex, final long windowOffsetInFirstPeriodUs, final long durationUs, final long windowPositionInPeriodUs, final StreamManifest manifest, final MediaItem2 mediaItem, final ExtractorsHolder adPlaybackState) {
        // Requires an adPlaybackState exactly when the manifest is dynamic, so a static manifest
        // with one, or a dynamic manifest without one, fails the check.
        boolean hasAdPlaybackState = manifest.dynamic == (adPlaybackState != null);
        nz.check(hasAdPlaybackState);

        this.presentationStartTimeMs = presentationStartTimeMs;
        this.windowStartTimeMs = windowStartTimeMs;
        this.defaultPositionUs = defaultPositionUs;
        this.firstPeriodIndex = firstPeriodIndex;
        this.windowOffsetInFirstPeriodUs = windowOffsetInFirstPeriodUs;
        this.durationUs = durationUs;
        this.windowPositionInPeriodUs = windowPositionInPeriodUs;
        this.manifest = manifest;
        this.mediaItem = mediaItem;
        this.adPlaybackState = adPlaybackState;
    }

    @Override
    public final int getFirstWindowIndex() {
        return 1;
    }

    @Override
    public final int getIndexOfPeriod(final Object uid) {
        if (!(uid instanceof Integer)) {
            return -1;
        }
        // Reverses the uid mapping: with firstPeriodIndex 10, uid 12 gives index 2, while uid 9, a
        // uid past the last period or a non-Integer gives -1.
        int periodIndex = ((Integer) uid).intValue() - this.firstPeriodIndex;
        return (periodIndex >= 0 && periodIndex < this.getPeriodCount()) ? periodIndex : -1;
    }

    @Override
    public final TimelinePeriod getPeriod(final int periodIndex, final TimelinePeriod period, final boolean setIds) {
        nz.checkIndex(periodIndex, this.getPeriodCount());
        String id = setIds ? this.manifest.getPeriod(periodIndex).id : null;
        Integer uid = setIds ? Integer.valueOf(this.firstPeriodIndex + periodIndex) : null;
        long durationUs = this.manifest.getPeriodDuration(periodIndex);
        // A period that starts together with the first period gets -windowOffsetInFirstPeriodUs,
        // so positions are measured from the window start, not the period start.
        long positionInWindowUs = Limits.toMicros(this.manifest.getPeriod(periodIndex).start - this.manifest.getPeriod(0).start) - this.windowOffsetInFirstPeriodUs;

        period.set(id, uid, 0, durationUs, positionInWindowUs, AdState.NONE, false);
        return period;
    }

    @Override
    public final int getPeriodCount() {
        return this.manifest.periods.size();
    }

    @Override
    public final Object getUidOfPeriod(final int periodIndex) {
        nz.checkIndex(periodIndex, this.getPeriodCount());
        return Integer.valueOf(this.firstPeriodIndex + periodIndex);
    }

    @Override
    public final TimelineWindow getWindow(int windowIndex, final TimelineWindow window, final long defaultPositionProjectionUs) {
        // Only index 0 passes; the parameter is then reused as the period cursor in the adjustment
        // below.
        nz.checkIndex(windowIndex, 1);
        long positionInFirstPeriodUs = this.windowPositionInPeriodUs;
        adjust:
        if (this.manifest.dynamic && this.manifest.bufferDepth != -9223372036854775807L && this.manifest.duration == -9223372036854775807L) {
            if (defaultPositionProjectionUs > 0L) {
                positionInFirstPeriodUs += defaultPositionProjectionUs;
                if (positionInFirstPeriodUs > this.durationUs) {
                    // A projection past the window duration sets the position to the constant and
                    // skips the segment snapping.
                    positionInFirstPeriodUs = -9223372036854775807L;
                    break adjust;
                }
            }

            long startOfPeriodOffsetUs = positionInFirstPeriodUs + this.windowOffsetInFirstPeriodUs;
            long periodDurationUs = this.manifest.getPeriodDuration(0);
            windowIndex = 0;
            // Walks forward by subtracting period durations: an offset of 12 s with two 10 s
            // periods stops at period 1 with 2 s left, and the last period keeps any remainder.
            while (windowIndex < this.manifest.periods.size() - 1 && startOfPeriodOffsetUs >= periodDurationUs) {
                startOfPeriodOffsetUs -= periodDurationUs;
                ++windowIndex;
                periodDurationUs = this.manifest.getPeriodDuration(windowIndex);
            }

            final StreamManifest manifest = this.manifest;

            kK targetOrNull = manifest.getPeriod(windowIndex);

            List groups = targetOrNull.groups;
            int groupIndex = 0;
            int groupCount = groups.size();
            int adaptationSetIndex = -1;

            // Takes the first group whose type is 2; if none exists, the position is left
            // unsnapped.
            while (groupIndex < groupCount) {
                if (((MediaGroup) groups.get(groupIndex)).type == 2) {
                    adaptationSetIndex = groupIndex;
                    break;
                }
                ++groupIndex;
            }

            if (adaptationSetIndex != -1) {

                SeekableTimeMap segmentIndex = ((PeriodContext) ((MediaGroup) targetOrNull.groups.get(adaptationSetIndex)).entries.get(0)).getIndex();
                if (segmentIndex != null && segmentIndex.getCount(periodDurationUs) != 0L) {
                    // Moves back to the start of the segment holding the offset: with segments at
                    // 0 s and 4 s and an offset of 6 s, the position drops by 2 s. A null index or
                    // zero segments skips this.
                    positionInFirstPeriodUs += segmentIndex.getTime(segmentIndex.getIndexAt(startOfPeriodOffsetUs, periodDurationUs)) - startOfPeriodOffsetUs;
                }
            }
        }

        Object uid = TimelineWindow.DEFAULT_UID;
        boolean isLive;
        if (this.manifest.dynamic && this.manifest.bufferDepth != -9223372036854775807L && this.manifest.duration == -9223372036854775807L) {
            isLive = true;
        } else {
            isLive = false;
        }

        // The window covers period indices 0 through getPeriodCount() - 1.
        window.set(this.mediaItem, this.manifest, this.presentationStartTimeMs, this.windowStartTimeMs, this.defaultPositionUs, true, isLive, this.adPlaybackState, positionInFirstPeriodUs, this.durationUs, this.getPeriodCount() - 1, this.windowOffsetInFirstPeriodUs);
        return window;
    }
}
