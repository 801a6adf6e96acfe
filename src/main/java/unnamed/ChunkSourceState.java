/*
 * Holds the per-period state for one chosen set of streams. The constructor flattens the variants
 * of the selected groups, then builds one TrackHolder per entry of the track selection. Each
 * holder pairs a variant with a URL picked by the UrlSelector and a reader made by the
 * ExtractorFactory. getChunkHolder later asks the selector again and swaps in a new holder when a
 * different URL comes back, keeping everything else. collectRepresentations reads the current
 * manifest and periodIndex, so those must be set before it runs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ChunkSourceState {
    public final Playlist playlist;
    public int periodIndex;
    public MediaManifest manifest;
    /**
     * Indexed by position in the track selection, not by position in the flattened variant list.
     */
    public final TrackHolder[] chunkHolders;
    public StreamSelector trackSelection;
    public final UrlSelector cache;
    public final int[] selectedIndices;
    public final int type;
    public final EventSink eventDispatcher;
    public final long startTimeUs;
    public final int bufferSize;
    public final TrackCallback listener;
    public LoadTask chunkLoader;
    public boolean isPrepared;

    public ChunkSourceState(
        ExtractorFactory jobFactory,
        Playlist playlist,
        MediaManifest manifest,
        UrlSelector cache,
        int periodIndex,
        int[] availableTracks,
        StreamSelector trackSelection,
        int trackType,
        EventSink eventDispatcher,
        long startTimeMs,
        int bufferSize,
        boolean allowIncomplete,
        ArrayList inputDataSpecs,
        TrackCallback outputCallback
    ) {
        this.playlist = playlist;
        this.manifest = manifest;
        this.cache = cache;
        this.selectedIndices = availableTracks;
        this.trackSelection = trackSelection;
        this.type = trackType;
        this.eventDispatcher = eventDispatcher;
        this.periodIndex = periodIndex;
        this.startTimeUs = startTimeMs;
        this.bufferSize = bufferSize;
        this.listener = outputCallback;
        long durationUs = manifest.durationOf(periodIndex);
        // Must come after the assignments above, because it reads manifest, periodIndex and
        // selectedIndices.
        ArrayList representations = collectRepresentations();
        this.chunkHolders = new TrackHolder[trackSelection.length()];
        for (int i = 0; i < this.chunkHolders.length; i++) {
            // indexAt(i) indexes the flattened list; for example, groups with 3 and 2 variants
            // give 5 entries, and index 3 is the first variant of the second group.
            TrackVariant representation = (TrackVariant) representations.get(trackSelection.indexAt(i));
            SourceUrl url =
                cache.select(
                    representation.urls
                );
            // When the selector returns null, the variant's first URL is used, so every holder
            // starts out with a URL.
            if (url == null) {
                url = (SourceUrl) representation.urls.get(0);
            }
            this.chunkHolders[i] =
                new TrackHolder(
                    durationUs,
                    representation,
                    url,
                    jobFactory.create(
                        trackType, representation.format, allowIncomplete, inputDataSpecs, outputCallback
                    ),
                    0,
                    representation.timeMap()
                );
        }
    }

    /**
     * Concatenates the variants in the order of selectedIndices; a repeated index adds that
     * group's variants twice.
     */
    public final ArrayList collectRepresentations() {
        List sets = manifest.periodAt(periodIndex).groups;
        ArrayList representations = new ArrayList();
        for (int i = 0; i < selectedIndices.length; i++) {
            representations.addAll(((VariantSet) sets.get(selectedIndices[i])).variants);
        }
        return representations;
    }

    public final void setTrackSelection(StreamSelector trackSelection) {
        // Only replaces the selection; chunkHolders keeps the length and entries built from the
        // constructor's selection.
        this.trackSelection = trackSelection;
    }

    public final TrackHolder getChunkHolder(int trackIndex) {
        TrackHolder oldHolder = this.chunkHolders[trackIndex];
        UrlList urls =
            ((TrackVariant) oldHolder.variant).urls;
        // Unlike the constructor, a null choice here keeps the current URL instead of falling back
        // to the first one.
        SourceUrl url = this.cache.select(urls);
        // A new holder is built only when the URL really changes; the reader, offset and time map
        // carry over, so reading state is kept.
        if (url != null && !url.equals((SourceUrl) oldHolder.url)) {
            this.chunkHolders[trackIndex] =
                new TrackHolder(
                    oldHolder.durationUs,
                    (TrackVariant) oldHolder.variant,
                    url,
                    (SampleReader) oldHolder.reader,
                    oldHolder.offset,
                    (SeekableTimeMap) oldHolder.timeMap
                );
        }
        return this.chunkHolders[trackIndex];
    }
}
