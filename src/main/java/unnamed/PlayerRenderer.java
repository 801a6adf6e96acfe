/*
 * Sits between a video renderer and its VideoSink. It holds the current format, timing fields and
 * a pending-frame list, while the sink owns the handler, output surface and playback state. Most
 * calls act on the sink directly: flushing it on reset, passing frame times to it for rendering,
 * and swapping its surface-and-size pair. Sink errors during rendering come out as
 * RendererException tagged with the current format, or with a new default one if no format is set
 * yet.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.Surface;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class PlayerRenderer {
    public final Context appContext;
    public final ArrayList pendingFrames;
    public final int bufferSize;
    public Executor executor;
    public final VideoSink videoSink;
    public boolean started;
    public Format2 format;
    public long pendingStartUs;
    public long durationUs;
    public long offsetUs;
    public VideoSize videoSize;
    public long positionUs;

    public PlayerRenderer(final VideoSink videoSink, final Context appContext) {
        this.videoSink = videoSink;
        this.appContext = appContext;
        this.bufferSize = (Constants.isAutomotive(appContext) ? 1 : 5);
        this.pendingFrames = new ArrayList();
        // Starts at the same large negative sentinel that reset writes back, both here and into
        // the sink's playback fields.
        this.pendingStartUs = -9223372036854775807L;
        this.videoSize = VideoSize.UNKNOWN;
        this.executor = VideoSink.defaultExecutor;
    }

    public final void reset(final boolean resetPlayback) {
        this.started = false;
        this.pendingStartUs = -9223372036854775807L;
        final VideoSink videoSink = this.videoSink;
        // Only a sink in state 1 is flushed. The flush counter goes up before render control
        // flushes, then a task is queued on the sink handler; checkNotNull fails if initialize
        // never assigned that handler.
        if (videoSink.state == 1) {
            ++videoSink.pendingFlushCount;
            videoSink.renderControl.flush();
            final TaskQueue handler = videoSink.handler;
            Intrinsics.checkNotNull(handler);
            handler.post(new SinkTask(videoSink, 6));
        }
        // With resetPlayback, the frame counters return to 0 and -1 and every playback timestamp
        // returns to the sentinel, so playback timing restarts from the next frame.
        if (resetPlayback) {
            final Playback playback = videoSink.playback;
            final PlaybackState state = playback.state;
            state.frameIndex = 0L;
            state.lastAdjustedFrameIndex = -1L;
            state.pendingLastAdjustedFrameIndex = -1L;
            playback.lastReleaseRealtimeUs = -9223372036854775807L;
            playback.initialPositionUs = -9223372036854775807L;
            playback.lowerFirstFrameState(1);
            playback.joiningDeadlineMs = -9223372036854775807L;
        }
    }

    public final void initialize(final Format2 format) {
        try {
            final VideoSink videoSink = this.videoSink;
            Intrinsics.checkState(videoSink.state == 0);
            final Metadata metadata = format.metadata;
            Metadata emptyVideoMetadata;
            // Format metadata is used only when present and valid, else the defaults; a transfer
            // value of 7 also falls back to the defaults below SDK 34.
            if (metadata != null && metadata.isValid()) {
                emptyVideoMetadata = format.metadata;
            }
            else {
                emptyVideoMetadata = Metadata.DEFAULT;
            }
            if (emptyVideoMetadata.transfer == 7 && Constants.SDK_INT < 34) {
                emptyVideoMetadata = Metadata.DEFAULT;
            }
            // The sink handler is bound to the calling thread's looper, so this must run on a
            // thread that has one, or checkNotNull fails.
            final Looper myLooper = Looper.myLooper();
            Intrinsics.checkNotNull(myLooper);
            videoSink.handler = videoSink.clock.createHandler(myLooper, null);
            try {
                if (false) {
                    throw (PipelineException) null;
                }
                final PlaybackPipeline pipeline = videoSink.pipeline;
                final Palette defaults = Defaults.EMPTY;
                final EmptyMetadata emptyMetadata = EmptyMetadata.EMPTY;
                pipeline.initialize();
                final Pair outputSurface = videoSink.outputSurface;
                if (outputSurface != null) {
                    final Surface surface = (Surface)outputSurface.first;
                    final int width = ((SurfaceSize)outputSurface.second).width;
                }
            }
            catch (PipelineException ex) {
                throw new RendererException(ex, format);
            }
            throw null;
        }
        catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unchanged through sneakyThrow; the returned
            // value is never reached.
            throw sneakyThrow(thrown);
        }
    }

    public final void applyFormat() {
        if (this.format == null) {
            return;
        }
        final ArrayList list = new ArrayList();
        list.addAll(this.pendingFrames);
        final Format2 format = this.format;
        format.getClass();
        Intrinsics.checkNotNull(null);
        final Metadata metadata = format.metadata;
        if (metadata == null || !metadata.isValid()) {
            final Metadata defaultMetadata = Metadata.DEFAULT;
        }
        final int width = format.width;
        Intrinsics.checkArgument(width > 0, "width must be positive, but is: " + width);
        final int height = format.height;
        Intrinsics.checkArgument(height > 0, "height must be positive, but is: " + height);
        throw null;
    }

    public final void renderFrame(final long timeUs, final long realtimeUs) throws RendererException {
        try {
            if (false) {
                throw (VideoFrameException) null;
            }
            this.videoSink.render(timeUs, realtimeUs);
        }
        catch (VideoFrameException ex) {
            Format2 format;
            // Before any format is set, the exception is tagged with a new Format2 built from
            // default RequestParams.
            if ((format = this.format) == null) {
                format = new Format2(new RequestParams());
            }
            throw new RendererException(ex, format);
        }
    }

    public final void setOutputSurface(final Surface surface, final SurfaceSize size) {
        final VideoSink videoSink = this.videoSink;
        final Pair outputSurface = videoSink.outputSurface;
        // Setting the same surface with an equal size changes nothing; otherwise a new pair
        // replaces the old one on the sink.
        if (outputSurface != null && ((Surface)outputSurface.first).equals(surface) && ((SurfaceSize)videoSink.outputSurface.second).equals(size)) {
            return;
        }
        videoSink.outputSurface = Pair.create(surface, size);
        final int width = size.width;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable propagates as-is,
        // and callers that infer T as an unchecked type need no throws clause.
        throw (T) thrown;
    }
}
