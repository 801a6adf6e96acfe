package unnamed;

import android.animation.ValueAnimator;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import shop.bragateam.dramas.ui.AdminActivity;
import shop.bragateam.dramas.ui.FeedActivity;
import shop.bragateam.dramas.ui.GridActivity;
import shop.bragateam.dramas.ui.MainActivity;

/**
 * Runs one of many small tasks picked by mode; run() casts target and payload to the types that
 * mode expects, so a mismatched pair fails with ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;

    /**
     * obj is stored as target and obj2 as payload; each mode below fixes what those two must be.
     */
    public DispatchRunnable(Object obj, int i, Object obj2) {
        this.mode = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Fixed to mode 15, which reads the activity from payload and the TextView from target.
     */
    public DispatchRunnable(FeedActivity feedActivity, TextView textView) {
        this.mode = 15;
        this.payload = feedActivity;
        this.target = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        Object payload = this.payload;
        Object target = this.target;
        boolean z = false;
        switch (i) {
            case 0:
                int adminMode = AdminActivity.DEFAULT_MODE;
                final TextView tv = (TextView) target;
                Intrinsics.checkNotNullParameter(tv, "$tv");
                final AdminActivity this$0 = (AdminActivity) payload;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Paint paint = tv.getPaint();
                CharSequence text = tv.getText();
                // Clamped to at least 1 px so empty or unmeasured text still gives a nonzero sweep
                // range.
                float textWidth = MathUtils.coerceAtLeast(paint.measureText(text != null ? text.toString() : ""), 1.0f);
                final int color = this$0.getColor(R.color.neon);
                final int color2 = this$0.getColor(R.color.gold);
                // Sweeps from one text width before the start to two widths past it; a width of
                // 100 animates -100 to 200 over 2.6 s.
                ValueAnimator animator = ValueAnimator.ofFloat(-textWidth, 2 * textWidth).setDuration(2600L);
                // Repeats until cancelled; this branch keeps no reference to the animator.
                animator.setRepeatCount(-1);
                animator.setStartDelay(400L);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new GradientShimmerListener(tv, textWidth, color, color2, 0));
                animator.start();
                return;
            case 1:
                TaskQueueExecutor this$02 = (TaskQueueExecutor) target;
                Runnable command = (Runnable) payload;
                try {
                    // scheduleNext sits in finally so the queue advances even when the command
                    // throws; the exception still propagates.
                    command.run();
                    return;
                } finally {
                    this$02.scheduleNext();
                }
            case 2:
                EventWrapper forwardingAudioSink = (EventWrapper) target;
                String str = (String) payload;
                forwardingAudioSink.getClass();
                int sdkInt = Constants.sdkInt;
                PlayerState playerState = forwardingAudioSink.listener.player.analyticsCollector;
                EventCallbacks analyticsCollector$Events = playerState.generateEventTime();
                playerState.sendEvent(analyticsCollector$Events, 1012, new MultiDispatcher(analyticsCollector$Events, str));
                return;
            case 3:
                HostActivity this$03 = (HostActivity) target;
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                androidx.activity.a dispatcher = (androidx.activity.a) payload;
                Intrinsics.checkNotNullParameter(dispatcher, "$dispatcher");
                androidx.fragment.app.n activity = (androidx.fragment.app.n) this$03;
                int hostFlags = HostActivity.flags;
                BackPressedObserver onBackPressedCallback = new BackPressedObserver(dispatcher, activity);
                activity.q.a(onBackPressedCallback);
                return;
            case 4:
                PendingProvider pendingProvider = (PendingProvider) target;
                ValueProvider provider = (ValueProvider) payload;
                // A second call finds delegate already replaced and throws.
                if (pendingProvider.delegate != PendingProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                MultiDispatcher multiDispatcher = null;
                // The pending handler is taken and cleared, and the delegate set, in one locked
                // step.
                synchronized (pendingProvider) {
                    multiDispatcher = pendingProvider.pendingHandler;
                    pendingProvider.pendingHandler = null;
                    pendingProvider.delegate = provider;
                }
                // Throws NullPointerException when no handler was pending.
                multiDispatcher.getClass();
                return;
            case 5:
                LazyProviderSet providerSet = (LazyProviderSet) target;
                ValueProvider provider2 = (ValueProvider) payload;
                // Before values exist the provider itself is queued; afterwards it is resolved at
                // once and only its result is added.
                synchronized (providerSet) {
                    (providerSet.values == null ? providerSet.providers : providerSet.values).add(providerSet.values == null ? provider2 : provider2.get());
                }
                return;
            case 6:
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) target;
                // Priority and StrictMode policy are set on the running thread before the wrapped
                // task, so the task runs under both.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) payload).run();
                return;
            case 7:
                EventWrapper eventWrapper = ((AudioRendererHost) ((BundleWrapper) target).owner).eventDispatcher;
                Handler handler = eventWrapper.handler;
                if (handler != null) {
                    handler.post(new HandlerEventTask(eventWrapper, (VariantStub) payload, 1));
                    return;
                }
                return;
            case 8:
                SessionReference reference = (SessionReference) target;
                SessionManager manager = reference.manager;
                // Acquires only while the manager is still prepared and the reference not
                // released; otherwise nothing is recorded.
                if (manager.prepareCount != 0 && !reference.released) {
                    Looper looper = manager.playbackLooper;
                    // Throws if the playback looper is null.
                    looper.getClass();
                    reference.session = manager.acquireSession(looper, reference.eventDispatcher, (Format2) payload, false);
                    manager.preacquiredReferences.add(reference);
                    return;
                }
                return;
            case 9:
                PlaylistBundle bundle = (PlaylistBundle) target;
                // Cleared before loading so the flag is never left set once this deferred load
                // runs.
                bundle.loadPending = false;
                bundle.loadPlaylistNow((Uri) payload);
                return;
            case 10:
                androidx.fragment.app.g this$04 = (androidx.fragment.app.g) target;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                ViewGroup container = (ViewGroup) payload;
                Intrinsics.checkNotNullParameter(container, "$container");
                // Views that are null are skipped.
                for (OperationInfo info : (List<OperationInfo>) this$04.c) {
                    androidx.fragment.app.y yVar = info.operation;
                    View view = yVar.c.getView();
                    if (view != null) {
                        WindowHelper.applyState(yVar.a, view, container);
                    }
                }
                return;
            case 11:
                Callable callable = (Callable) target;
                CallbackHolder callbackHolder = (CallbackHolder) payload;
                // Result and error both go to the same callback; only Exception is caught, so an
                // Error escapes to the thread.
                try {
                    ((ResultCallback2) callbackHolder.callback).deliverResult(callable.call());
                    return;
                } catch (Exception e) {
                    ((ResultCallback2) callbackHolder.callback).deliverError(e);
                    return;
                }
            case 12:
                PlayerController playerController = (PlayerController) target;
                PlaybackInfoUpdate playbackInfoUpdate = (PlaybackInfoUpdate) payload;
                // Each update acknowledges some operations; the rest applies only when the count
                // reaches zero. With 3 pending and 2 acked, 1 remains and nothing is applied yet.
                int pendingAcks = playerController.pendingOperationAcks -= playbackInfoUpdate.operationAcks;
                if (playbackInfoUpdate.positionDiscontinuity) {
                    // Recorded even while acks remain, so the reason survives until the final
                    // update applies it.
                    playerController.pendingDiscontinuityReason = playbackInfoUpdate.discontinuityReason;
                    playerController.pendingDiscontinuity = true;
                }
                if (pendingAcks == 0) {
                    MediaSource timeline = ((LayoutManagerHost) playbackInfoUpdate.playbackInfo).timeline;
                    // Moving from a non-empty to an empty timeline drops the masked window index
                    // and position.
                    if (!playerController.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        playerController.maskingWindowIndex = -1;
                        playerController.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List list = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        // Child timelines map to holders one to one by index; checkState fails on
                        // a size mismatch.
                        Intrinsics.checkState(list.size() == playerController.mediaSourceHolders.size());
                        for (int i5 = 0; i5 < list.size(); i5++) {
                            ((ValueEntry) playerController.mediaSourceHolders.get(i5)).timeline = (MediaSource) list.get(i5);
                        }
                    }
                    boolean positionDiscontinuity = true;
                    // The same value is passed on when there is no discontinuity.
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (playerController.pendingDiscontinuity) {
                        // Same period at the same position counts as no discontinuity.
                        if (((LayoutManagerHost) playbackInfoUpdate.playbackInfo).periodId.equals(playerController.playbackInfo.periodId) && ((LayoutManagerHost) playbackInfoUpdate.playbackInfo).requestedContentPositionUs == playerController.playbackInfo.positionUs) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            // Empty timelines and ad periods keep the requested position;
                            // otherwise the period offset is added, so 2,000,000 µs into a period
                            // starting 500,000 µs into the window gives 2,500,000.
                            if (timeline.isEmpty() || ((LayoutManagerHost) playbackInfoUpdate.playbackInfo).periodId.isAd()) {
                                discontinuityPositionUs = ((LayoutManagerHost) playbackInfoUpdate.playbackInfo).requestedContentPositionUs;
                            } else {
                                LayoutManagerHost mediaPeriodId = (LayoutManagerHost) playbackInfoUpdate.playbackInfo;
                                ContextValue contextValue = mediaPeriodId.periodId;
                                long j2 = mediaPeriodId.requestedContentPositionUs;
                                Object periodUid = contextValue.periodUid;
                                PeriodInfo period = playerController.period;
                                timeline.getPeriodByUid(periodUid, period);
                                discontinuityPositionUs = j2 + period.positionInWindowUs;
                            }
                        }
                    } else {
                        positionDiscontinuity = false;
                        discontinuityPositionUs = -9223372036854775807L;
                    }
                    // Reset before the update so the next batch starts without a stale flag.
                    playerController.pendingDiscontinuity = false;
                    playerController.updatePlaybackInfo((LayoutManagerHost) playbackInfoUpdate.playbackInfo, 1, positionDiscontinuity, playerController.pendingDiscontinuityReason, discontinuityPositionUs, -1, false);
                    return;
                }
                return;
            case 13:
                QueuedMessage message = (QueuedMessage) payload;
                ((PlayerInternal) target).getClass();
                // The empty synchronized block only takes and releases the message's monitor
                // before delivery.
                try {
                    // Acquire the message's monitor before delivering it.
                    synchronized (message) {
                    }
                    try {
                        message.target.handleMessage(message.messageType, message.messagePayload);
                        return;
                    } finally {
                        // Marked processed whether or not handleMessage throws.
                        message.markAsProcessed(true);
                    }
                } catch (VideoFrameException e2) {
                    // Only VideoFrameException is logged and rethrown wrapped; other exceptions
                    // pass through unwrapped.
                    MathUtils.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e2);
                    throw new RuntimeException(e2);
                }
            case 14:
                ((IntentReceiver) target).onIntent((Intent) payload);
                return;
            case 15:
                int feedIndex = FeedActivity.DEFAULT_INDEX;
                FeedActivity this$05 = (FeedActivity) payload;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                TextView tv2 = (TextView) target;
                Intrinsics.checkNotNullParameter(tv2, "$tv");
                CommentViewHolder nq1 = this$05.activeHolder;
                // Does nothing if this TextView is no longer the active holder's title.
                if ((nq1 != null ? nq1.titleView : null) == tv2) {
                    float width = MathUtils.coerceAtLeast(tv2.getWidth(), 1.0f);
                    // MIRROR tiling repeats every 2 × width, so translating over 0..2 × width
                    // loops without a jump.
                    LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, width, 0.0f, new int[]{-11715, -1, -49793, -11715}, new float[]{0.0f, 0.46f, 0.54f, 1.0f}, Shader.TileMode.MIRROR);
                    tv2.getPaint().setShader(linearGradient);
                    Matrix matrix = new Matrix();
                    ValueAnimator shimmerAnimator = ValueAnimator.ofFloat(0.0f, width * 2).setDuration(2600L);
                    shimmerAnimator.setRepeatCount(-1);
                    shimmerAnimator.setInterpolator(new LinearInterpolator());
                    shimmerAnimator.addUpdateListener(new ShimmerMatrixUpdater(matrix, linearGradient, tv2, 0));
                    shimmerAnimator.start();
                    // Stored so the running shimmer can be reached later.
                    this$05.controlsAnimator = shimmerAnimator;
                    return;
                }
                return;
            case 16:
                int feedIndex2 = FeedActivity.DEFAULT_INDEX;
                FeedActivity this$06 = (FeedActivity) target;
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                View view2 = (View) payload;
                Intrinsics.checkNotNullParameter(view2, "$view");
                // Hides only if the controls are still flagged hidden when this runs; INVISIBLE
                // keeps the layout space.
                if (this$06.controlsHidden) {
                    view2.setVisibility(4);
                    return;
                }
                return;
            case 17:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) payload;
                FirebaseMessagingHolder firebaseMessagingHolder = FirebaseMessaging.k;
                firebaseMessaging.getClass();
                try {
                    // Any exception from a() fails the task instead of escaping the thread.
                    taskCompletionSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e3) {
                    taskCompletionSource.task.setException(e3);
                    return;
                }
            case 18:
                int gridMarker = GridActivity.zero;
                LinearLayout v = (LinearLayout) target;
                Intrinsics.checkNotNullParameter(v, "$v");
                GridActivity this$07 = (GridActivity) payload;
                Intrinsics.checkNotNullParameter(this$07, "this$0");
                // Acts only while the overlay is still VISIBLE, so a later run does nothing.
                if (v.getVisibility() == 0) {
                    this$07.hideOverlay();
                    ActivityGridBinding activityGridBinding = this$07.binding;
                    // An unset binding raises the uninitialized-property error; the throw null is
                    // never reached.
                    if (activityGridBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    ((ProgressBar) activityGridBinding.gridLoading).setVisibility(0);
                    return;
                }
                return;
            case 19:
                // A URI with no bundle gives null and a NullPointerException.
                BundleWrapper callbacks = ((PlaylistRefreshTask) target).callbacks;
                Uri uri = ((PlaylistRequest) payload).playlistUri;
                ((PlaylistBundle) ((PlaylistTrackerHost) callbacks.owner).tracker.playlistBundles.get(uri)).loadPlaylist(true);
                return;
            case 20:
                TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) payload;
                ValueLoader valueLoader = (ValueLoader) target;
                valueLoader.getClass();
                try {
                    taskCompletionSource2.setResult(valueLoader.load());
                    return;
                } catch (Exception e4) {
                    taskCompletionSource2.task.setException(e4);
                    return;
                }
            case 21:
                ViewGroup root = (ViewGroup) target;
                Intrinsics.checkNotNullParameter(root, "$root");
                View view3 = (View) payload;
                Intrinsics.checkNotNull(view3);
                try {
                    // Removes only an attached view; any exception during removal is swallowed.
                    if (view3.getParent() != null) {
                        root.removeView(view3);
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 22:
                // false asks JobScheduler not to reschedule this job.
                int schedulerMarker = JobInfoSchedulerService.q;
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) payload, false);
                return;
            case 23:
                View root2 = (View) target;
                Intrinsics.checkNotNullParameter(root2, "$root");
                AnimatedBackgroundDrawable bg = (AnimatedBackgroundDrawable) payload;
                Intrinsics.checkNotNullParameter(bg, "$bg");
                try {
                    // Attaches a listener to the scrollable found, by type; finding none or any
                    // exception leaves the background unattached.
                    View scrollable = ScrollTargetFinder.findScrollable(root2);
                    if (scrollable instanceof RecyclerView) {
                        ((RecyclerView) scrollable).j(new ScrollListener(bg, 2));
                        return;
                    } else if (scrollable instanceof NestedScrollView) {
                        ((NestedScrollView) scrollable).setOnScrollChangeListener(new DispatchingCallback(bg, 24));
                        return;
                    } else if (scrollable instanceof ScrollView) {
                        ((ScrollView) scrollable).setOnScrollChangeListener(new ScrollChangeForwarder(bg));
                        return;
                    } else {
                        return;
                    }
                } catch (Exception unused2) {
                    return;
                }
            case 24:
                boolean promoShown = MainActivity.promoShown;
                MainActivity this$08 = (MainActivity) target;
                Intrinsics.checkNotNullParameter(this$08, "this$0");
                String q = (String) payload;
                Intrinsics.checkNotNullParameter(q, "$q");
                this$08.runSearch(q);
                return;
            case 25:
                LinearLayout v2 = (LinearLayout) target;
                MainActivity this$09 = (MainActivity) payload;
                Intrinsics.checkNotNullParameter(v2, "$v");
                Intrinsics.checkNotNullParameter(this$09, "this$0");
                if (v2.getVisibility() == 0) {
                    this$09.hideLoadingOverlay();
                    // The empty view is shown only when the catalog has no titles.
                    if (TitleCatalog.hasTitles()) {
                        return;
                    }
                    NavBinding navBinding = this$09.binding;
                    if (navBinding != null) {
                        navBinding.emptyView.setVisibility(0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                }
                return;
            case 26:
                int c = ((ModeSource) target).currentMode();
                ((PlayerModeController) payload).setMode(c);
                return;
            case 27:
                PlayerView.a((PlayerView) target, (Bitmap) payload);
                return;
            case 28:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) target;
                profileInstallerInitializer.getClass();
                Looper mainLooper = Looper.getMainLooper();
                // Handler.createAsync exists from API 28; the delay is 5000 plus 0..999, so 5000
                // to 5999 ms.
                int sdk = Build.VERSION.SDK_INT;
                (sdk >= 28 ? AsyncHandlers.createAsync(mainLooper) : new Handler(mainLooper)).postDelayed(new ProfileWriteTask((Context) payload, 1), 5000 + new Random().nextInt(Math.max(1000, 1)));
                return;
            default:
                ProgressivePeriod this$010 = (ProgressivePeriod) target;
                DataReader timeline2 = (DataReader) payload;
                StreamHeaders streamHeaders = this$010.streamHeaders;
                // With stream headers the reader's seek map is replaced, but duration and
                // seekability are still read from the reader.
                this$010.seekMap = streamHeaders == null ? timeline2 : new SeekPointSource(-9223372036854775807L);
                long durationUs = timeline2.getDurationUs();
                this$010.durationUs = durationUs;
                // Live only when the length is unknown and the duration is unset.
                if (!this$010.lengthKnown && durationUs == -9223372036854775807L) {
                    z = true;
                }
                this$010.live = z;
                // dataType is 7 for live, 1 otherwise.
                this$010.dataType = z ? 7 : 1;
                // Once prepared, changes are reported as a refresh; before that, this may complete
                // preparation.
                if (this$010.prepared) {
                    this$010.listener.onSourceInfoRefreshed(this$010.durationUs, timeline2.isSeekable(), this$010.live);
                } else {
                    this$010.maybeFinishPrepare();
                }
                return;
        }
    }
}
