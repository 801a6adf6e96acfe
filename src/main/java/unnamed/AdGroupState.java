/*
 * Immutable description of one ad group: per-ad states, media items, durations and the URIs
 * derived from the items. It also has a helper that finds the next ad still to play. The
 * constructor always sets timeUs and contentResumeOffsetUs to zero and isServerSideInserted to
 * false, so only count, originalCount and the three arrays differ between instances. The arrays
 * are stored as given, without copying, so callers must not change them afterwards.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;

public final class AdGroupState {
    public final long timeUs;
    public final int count;
    public final int originalCount;
    public final int[] states;
    public final MediaItem2[] mediaItems;
    public final long[] durationsUs;
    public final long contentResumeOffsetUs;
    public final boolean isServerSideInserted;
    public final Uri[] uris;

    static {
        StringFormatter.keysOf(0, 1, 2, 3, 4);
        Limits.keyOf(5);
        Limits.keyOf(6);
        Limits.keyOf(7);
        Limits.keyOf(8);
    }

    /**
     * Requires states and mediaItems to have the same length, or checkArgument rejects the call;
     * durationsUs is not checked against either array.
     */
    public AdGroupState(int count, int originalCount, int[] states, MediaItem2[] mediaItems, long[] durationsUs) {
        int length = states.length;
        int mediaCount = mediaItems.length;
        boolean matching = false;
        if (length == mediaCount) {
            matching = true;
        }
        Checks.checkArgument(matching);
        this.timeUs = 0;
        this.count = count;
        this.originalCount = originalCount;
        this.states = states;
        this.mediaItems = mediaItems;
        this.durationsUs = durationsUs;
        this.contentResumeOffsetUs = 0;
        this.isServerSideInserted = false;
        // uris follows mediaItems index for index, and a null item leaves a null URI at that
        // index.
        this.uris = new Uri[mediaItems.length];
        for (int index = 0; index < this.uris.length; index++) {
            MediaItem2 mediaItem = mediaItems[index];
            this.uris[index] = mediaItem == null ? null : mediaItem.localConfig.uri;
        }
    }

    /**
     * Scans forward from index + 1 and returns the first slot whose state is 0 or 1, or
     * states.length if no such slot remains. Example: with states {2, 3, 1} and index -1, slots 0
     * and 1 are skipped and 2 is returned. For a server-side inserted group the loop stops at once
     * and returns index + 1.
     */
    public final int nextIndexToPlay(int index) {
        int next = index + 1;
        while (true) {
            int[] states = this.states;
            if (next >= states.length || this.isServerSideInserted) {
                return next;
            }
            int state = states[next];
            if (state == 0 || state == 1) {
                break;
            }
            next++;
        }
        return next;
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal = true;
        if (this == other) {
            return true;
        }
        if (other == null || AdGroupState.class != other.getClass()) {
            return false;
        }
        AdGroupState state = (AdGroupState) other;
        // uris is left out because it is derived from mediaItems.
        if (this.timeUs != state.timeUs || this.count != state.count || this.originalCount != state.originalCount || !Arrays.equals(this.mediaItems, state.mediaItems) || !Arrays.equals(this.states, state.states) || !Arrays.equals(this.durationsUs, state.durationsUs) || this.contentResumeOffsetUs != state.contentResumeOffsetUs || this.isServerSideInserted != state.isServerSideInserted) {
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Combines the same fields as equals with the usual 31 multiplier and folds each long into
        // an int by xoring its high and low halves, so equal objects get equal hashes.
        int result = ((this.count * 31) + this.originalCount) * 31;
        long timeUs = this.timeUs;
        result = (Arrays.hashCode(this.mediaItems) + (result + (int) (timeUs ^ (timeUs >>> 32))) * 31) * 31;
        result = (Arrays.hashCode(this.states) + result) * 31;
        result = (Arrays.hashCode(this.durationsUs) + result) * 31;
        long offset = this.contentResumeOffsetUs;
        return (result + (int) ((offset >>> 32) ^ offset)) * 31 + (this.isServerSideInserted ? 1 : 0);
    }
}
