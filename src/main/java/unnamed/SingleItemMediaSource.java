/*
 * Media source for a single sideloaded request, such as one subtitle file, exposed as one period.
 * The constructor derives everything once: a MediaItem wrapping the request, a Format built from
 * the request's metadata, a DataSpec for its uri, and a fixed Timeline. prepareSourceInternal
 * stores the caller and publishes that timeline at once, createPeriod builds a PeriodImpl that
 * shares these parts, and releasePeriod releases that period's loader. Nothing is loaded before a
 * period exists, so the refresh-error and release hooks have no work.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SingleItemMediaSource extends BaseMediaSource {
    public final long durationUs;
    public final Format2 format;
    public final LoadErrorPolicy loadErrorPolicy;
    public final MediaItem2 mediaItem;
    public MediaSourceCaller mediaTransferListener;

    public final Timeline2 timeline;
    public final DataSpec dataSpec;
    public final DataSourceFactory dataSourceFactory;
    public final boolean seekable;

    public SingleItemMediaSource(MediaRequest request, DataSourceFactory dataSourceFactory, LoadErrorPolicy loadErrorPolicy) {
        this.dataSourceFactory = dataSourceFactory;
        // The same fixed duration value is passed to every period this source creates.
        this.durationUs = -9223372036854775807L;
        this.loadErrorPolicy = loadErrorPolicy;
        this.seekable = true;
        DataSourceHolder dataSourceHolder = new DataSourceHolder();
        DrmBuilder drmBuilder = new DrmBuilder();

        List list = Collections.emptyList();
        EmptyMetadata emptyMetadata = EmptyMetadata.INSTANCE;
        ExtractorBuilder extractorBuilder = new ExtractorBuilder();

        AdsConfig adsConfig = AdsConfig.EMPTY;
        // Uri.EMPTY is never null, so the uri != null test below always builds a
        // LocalConfiguration.
        Uri uri = Uri.EMPTY;
        // request.uri must be non-null, and this dereference is the first place that requires it.
        String string = request.uri.toString();
        string.getClass();
        // The request is the only entry in the list carried by the local configuration.
        ImmutableList immutableList = ImmutableList.copyOf(ImmutableList.of(request));

        // A license uri is only allowed together with a DRM scheme.
        KtUtil.checkState((Uri) drmBuilder.licenseUri == null || (UUID) drmBuilder.scheme != null);
        String fallbackTitle = null;
        LocalConfiguration localConfigurationForBuilder = uri != null ? new LocalConfiguration(
                uri,
                null,
                (UUID) drmBuilder.scheme != null ? new DrmConfiguration(drmBuilder) : null,
                list,
                null,
                immutableList,
                null,
                -9223372036854775807L
        ) : null;
        this.mediaItem = new MediaItem2(
                string,
                new AppInitializer(dataSourceHolder),
                localConfigurationForBuilder,
                new ExtractorsHolder(extractorBuilder),
                DefaultRenderers.DEFAULT,
                adsConfig
        );
        RequestParams requestParams = new RequestParams();
        // A missing mime type becomes "text/x-unknown" before normalisation.
        requestParams.sampleMimeType = MimeTypes.normalizeMimeType(request.mimeType != null ? request.mimeType : "text/x-unknown");
        requestParams.language = request.language;
        requestParams.selectionFlags = request.selectionFlags;
        requestParams.roleFlags = request.roleFlags;
        requestParams.label = request.label;
        // fallbackTitle is null, so a request without an id leaves the format's id null.
        requestParams.id = request.id != null ? request.id : fallbackTitle;
        this.format = new Format2(requestParams);

        Map map = Collections.emptyMap();
        Uri uri2 = request.uri;
        KtUtil.requireNotNull(uri2, "The uri must be set.");
        // The data spec always reads from the request uri with an empty map.
        this.dataSpec = new DataSpec(uri2, 0L, 1, null, map, 0L, -1L, null, 1, null);
        // Built once and reused, so every prepare publishes the same single-window timeline.
        this.timeline = new Timeline2(
                -9223372036854775807L,
                -9223372036854775807L,
                -9223372036854775807L,
                -9223372036854775807L,
                0L,
                0L,
                true,
                false,
                false,
                null,
                this.mediaItem,
                null
        );
    }

    @Override
    public final MediaPeriod createPeriod(ContextValue id, Allocator allocator, long startPositionUs) {
        // Each period gets a fresh event dispatcher for its id, while the data spec, factory,
        // listener, format, duration and error policy are shared.
        return new PeriodImpl(this.dataSpec, this.dataSourceFactory, this.mediaTransferListener, this.format, this.durationUs, this.loadErrorPolicy, createEventDispatcher(id), this.seekable);
    }

    @Override
    public final MediaItem2 getMediaItem() {
        return this.mediaItem;
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {
    }

    @Override
    public final void prepareSourceInternal(MediaSourceCaller mediaSourceCaller) {
        // The caller is stored before the refresh, so periods created after prepare receive it.
        this.mediaTransferListener = mediaSourceCaller;
        // The timeline is published immediately because nothing has to be loaded to know it.
        refreshSourceInfo(this.timeline);
    }

    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        ((PeriodImpl) mediaPeriod).loader.release(null);
    }

    @Override
    public final void releaseSourceInternal() {
    }
}
