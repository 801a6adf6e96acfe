// Library cases of the R8-merged class DispatchingCallback (decompiled copies of library code: media3, firebase,
// androidx, okhttp...). They stay out of the build, which takes these classes from the libraries;
// the app cases of DispatchingCallback compile in unnamed/DispatchingCallback.java. Kept as they were, in their original order.
package unnamed;
import android.content.ClipData;
import android.content.Intent;

// ---- lines 5-10 of the original DispatchingCallback.java
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
// ---- lines 41-53 of the original DispatchingCallback.java
    public DispatchingCallback(final EventCallbacks captured, final Object captured2, final int kind) {
        this.kind = kind;
        this.captured = captured2;
    }

    /**
     * Always uses kind 6 and captures only the LoadData; the other arguments are not kept.
     */
    public DispatchingCallback(final EventCallbacks captured, final SequenceKey sequenceKey, final LoadData captured2, final IOException ex, final boolean b) {
        this.kind = 6;
        this.captured = captured2;
    }

// ---- lines 55-147 of the original DispatchingCallback.java
    public void accept(final Object o) {
        final TimedCues timedCues = (TimedCues)o;
        final SubtitleSampleWriter writer = (SubtitleSampleWriter)this.captured;
        writer.getClass();
        final long timeUs = timedCues.timeUs;
        writer.cueEncoder.getClass();
        final ImmutableList cues = timedCues.cues;
        final EncodedSample sample = new EncodedSample(timeUs, CueEncoding.encode(timedCues.durationUs, cues));
        writer.samples.add(sample);
        final long seekTimeUs = writer.seekTimeUs;
        // When seekTimeUs holds this sentinel, every sample is written. Otherwise only samples at
        // or after the seek time are written, but every sample is still added to the list.
        if (seekTimeUs == -9223372036854775807L || timedCues.timeUs >= seekTimeUs) {
            writer.writeSample(sample);
        }
    }

    @Override
    public Object apply(final Object o) {
        switch (this.kind) {
            default: {
                final EventStore eventStore = (EventStore)this.captured;
                eventStore.getClass();
                final Cursor cursor = (Cursor)o;
                // Each row gives an int id in column 0 and a string in column 1, and is recorded
                // as dropped for MESSAGE_TOO_OLD. An empty cursor records nothing.
                while (cursor.moveToNext()) {
                    eventStore.recordDropped(cursor.getInt(0), DropReason.MESSAGE_TOO_OLD, cursor.getString(1));
                }
                return null;
            }
            // Returns the input unchanged, cast to MappedValue.
            case 20: {
                ((ValueOwner)this.captured).getClass();
                return (MappedValue)o;
            }
        }
    }

    @Override
    public void invoke(final Object o) {
        // Kinds 4 to 6 update a StatsAccumulator. The other listed kinds notify a PlayerListener,
        // and any unlisted kind falls to onItemsChanged.
        switch (this.kind) {
            case 16: {
                ((PlayerListener)o).onOwnerChanged((Owner)this.captured);
                return;
            }
            case 15: {
                ((PlayerListener)o).onMetadataChanged(((SurfaceListener)this.captured).playerState.metadata);
                return;
            }
            case 14: {
                ((PlayerListener)o).onPlaybackSettingsChanged((PlaybackSettings)this.captured);
                return;
            }
            case 13: {
                ((PlayerListener)o).onTracksChanged((TracksInfo)this.captured);
                return;
            }
            case 12: {
                ((PlayerListener)o).onMetadataChanged((MetadataInfo)this.captured);
                return;
            }
            case 6: {
                final StatsAccumulator stats = (StatsAccumulator)o;
                stats.getClass();
                stats.loadDataType = ((LoadData)this.captured).dataType;
                return;
            }
            case 5: {
                final StatsAccumulator stats = (StatsAccumulator)o;
                final int droppedFrames = stats.droppedFrames;
                final DecoderStats decoderStats = (DecoderStats)this.captured;
                // Counts from the captured DecoderStats are added to the totals, not substituted
                // for them.
                stats.droppedFrames = droppedFrames + decoderStats.droppedFrames;
                stats.skippedFrames += decoderStats.skippedFrames;
                return;
            }
            case 4: {
                ((StatsAccumulator)o).lastError = (ErrorInfo)this.captured;
                return;
            }
            default: {
                ((PlayerListener)o).onItemsChanged((List)this.captured);
                return;
            }
        }
    }

    @Override
    public void onActivityResult(final Object o) {
// ---- lines 152-181 of the original DispatchingCallback.java
            case 3: {
                final ComponentContainer componentContainer = (ComponentContainer)captured;
                Intrinsics.checkNotNull(componentContainer, "this$0");
                Intrinsics.checkNotNull(result, "activityRes");
                final int resultCode = result.resultCode;
                final CallbackHolder callbackHolder = (CallbackHolder) componentContainer.resultHolder;
                // -1 is Activity.RESULT_OK. Any other code, and an OK result with no Uri, both go
                // to x().
                if (resultCode == -1) {
                    final Intent intent = result.data;
                    Uri data;
                    // The Uri in the returned intent wins, and pendingUri is only a fallback.
                    if (intent == null || (data = intent.getData()) == null) {
                        data = (Uri) componentContainer.pendingUri;
                    }
                    final CropImageActivity cropImageActivity = (CropImageActivity)callbackHolder.target;
                    if (data == null) {
                        cropImageActivity.x();
                        return;
                    }
                    cropImageActivity.P = data;
                    final CropImageView cropImageView = cropImageActivity.R;
                    if (cropImageView != null) {
                        cropImageView.setImageUriAsync(data);
                    }
                } else {
                    ((CropImageActivity)callbackHolder.target).x();
                }
                return;
            }
// ---- lines 227-300 of the original DispatchingCallback.java
    @Override
    public int score(final Object o) {
        final CodecDescriptor codec = (CodecDescriptor)o;
        codec.getClass();
        final Format2 format2 = (Format2)this.captured;
        final String mimeType = format2.mimeType;
        final String codecMimeType = codec.mimeType;
        // Scores 1 only when the codec's MIME type matches the format's type or its alternative
        // type and the codec supports the format. Every other case scores 0.
        return ((codecMimeType.equals(mimeType) || codecMimeType.equals(MimeTypeResolver.alternativeMimeType(format2))) && codec.supportsFormat(format2, false)) ? 1 : 0;
    }

    @Override
    public long timeToSampleIndex(final long n) {
        final SampleTimeline timeline = (SampleTimeline)this.captured;
        // Converts microseconds to a sample index and clamps it to the valid range. For example,
        // 500000 µs at 44100 gives 22050, which is lowered to sampleCount - 1 if that is smaller.
        return Constants.constrain(n * timeline.sampleRate / 1000000L, 0L, timeline.sampleCount - 1L);
    }

    public boolean onCommitContent(final BundleWrapper bundleWrapper, final int n, final Bundle bundle) {
        Bundle bundle2 = bundle;
        // Permission is requested only on API 25 and later and only when bit 0x1 of the flags is
        // set. If the request fails, the content is rejected.
        if (Build.VERSION.SDK_INT >= 25 && (n & 0x1) != 0x0) {
            try {
                ((InputContentSource) bundleWrapper.content).requestPermission();
            }
            catch (Exception ex) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", (Throwable)ex);
                return false;
            }
            final Parcelable parcelable = (Parcelable)((InputContentSource) bundleWrapper.content).unwrap();
            // Extras are put into a new Bundle, a copy when one was passed in, so the caller's
            // bundle is left unchanged.
            if (bundle == null) {
                bundle2 = new Bundle();
            }
            else {
                bundle2 = new Bundle(bundle);
            }
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        final InputContentSource content;
        final ClipData clipData = new ClipData(((InputContentSource) bundleWrapper.content).getDescription(), new ClipData.Item((content = (InputContentSource) bundleWrapper.content).getContentUri()));
        final BundleUriSink bundleUriSink;
        // On API 31 and later a different builder is used. Both get the same clip, source 2, link
        // Uri and extras.
        if (Build.VERSION.SDK_INT >= 31) {
            bundleUriSink = new CallbackHolder(clipData, 2);
        } else {
            final ContentPayloadBuilder payloadBuilder = new ContentPayloadBuilder();
            bundleUriSink = payloadBuilder;
            payloadBuilder.clip = clipData;
            payloadBuilder.source = 2;
        }
        bundleUriSink.setUri(content.getLinkUri());
        bundleUriSink.putExtras(bundle2);
        final ContentPayload payload = bundleUriSink.build();
        // Reports success only when nothing of the payload is returned as unconsumed.
        return ViewCompat.receiveContent((View)this.captured, payload) == null;
    }

    @Override
    public EmptyMetadata createTrackInfos(final int n, final TrackGroup trackGroup, final int[] array) {
        final ArrayBuilder builder = ImmutableList.builder();
        // array must hold at least trackGroup.length entries, one value per track.
        for (int i = 0; i < trackGroup.length; ++i) {
            final int n2 = array[i];
            final TrackParameters parameters = (TrackParameters)this.captured;
            builder.add(new TrackInfo(n, trackGroup, i, parameters, n2));
        }
        return builder.build();
    }
// ---- lines 312-326 of the original DispatchingCallback.java
    public boolean perform(final View view) {
        final int[] v = DrawerLayout.V;
        final DrawerLayout drawerLayout = (DrawerLayout)this.captured;
        drawerLayout.getClass();
        // Returns true only when the view is handled.
        if (DrawerLayout.m(view) && drawerLayout.h(view) != 2) {
            drawerLayout.b(view, true);
            return true;
        }
        return false;
    }

    @Override
    public WindowInsetsState onApplyWindowInsets(final View view, final WindowInsetsState p2) {
        final int initial_TAB = BottomNavBar.INITIAL_TAB;
// ---- lines 339-388 of the original DispatchingCallback.java

    @Override
    public Object then(final Task task) throws IOException {
        try {
            ((ActivityBinding) this.captured).getClass();
            final Object result;
            synchronized (task.lock) {
                ColorResolver.checkState("Task is not yet complete", task.complete);
                if (task.canceled) {
                    throw new CancellationException("Task is already canceled.");
                }
                // An IOException from the task is rethrown as it is. Any other exception is
                // wrapped, and cancellation becomes a CancellationException.
                if (IOException.class.isInstance(task.exception)) {
                    throw (Throwable)IOException.class.cast(task.exception);
                }
                final Exception f = task.exception;
                if (f != null) {
                    throw new TaskExecutionException(f);
                }
                result = task.result;
            }
            final Bundle bundle = (Bundle)result;
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // "registration_id" is checked first and "unregistered" second, and either value is
            // returned as is. With neither, the "error" value decides the exception. "RST" maps to
            // INSTANCE_ID_RESET, and a bundle with no error falls back to SERVICE_NOT_AVAILABLE.
            String s = bundle.getString("registration_id");
            if (s == null) {
                s = bundle.getString("unregistered");
                if (s == null) {
                    final String string = bundle.getString("error");
                    if ("RST".equals(string)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (string != null) {
                        throw new IOException(string);
                    }
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, (Throwable)new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return s;
        }
        catch (Throwable t) {
            // The generic rethrow lets checked exceptions leave unchanged and unwrapped.
            throw rethrowUnchecked(t);
        }
// ---- lines 391-396 of the original DispatchingCallback.java
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable t) throws T {
        throw (T) t;
    }
}

