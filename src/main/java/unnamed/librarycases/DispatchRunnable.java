// Library cases of the R8-merged class DispatchRunnable (decompiled copies of library code: media3, firebase,
// androidx, okhttp...). They stay out of the build, which takes these classes from the libraries;
// the app cases of DispatchRunnable compile in unnamed/DispatchRunnable.java. Kept as they were, in their original order.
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

// ---- lines 102-312 of the original DispatchRunnable.java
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
// ---- lines 351-363 of the original DispatchRunnable.java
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
// ---- lines 384-400 of the original DispatchRunnable.java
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
// ---- lines 416-420 of the original DispatchRunnable.java
            case 22:
                // false asks JobScheduler not to reschedule this job.
                int schedulerMarker = JobInfoSchedulerService.q;
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) payload, false);
                return;
// ---- lines 474-501 of the original DispatchRunnable.java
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
// ---- lines 503-511 of the original DispatchRunnable.java
                this$010.live = z;
                // dataType is 7 for live, 1 otherwise.
                this$010.dataType = z ? 7 : 1;
                // Once prepared, changes are reported as a refresh; before that, this may complete
                // preparation.
                if (this$010.prepared) {
                    this$010.listener.onSourceInfoRefreshed(this$010.durationUs, timeline2.isSeekable(), this$010.live);
                } else {
                    this$010.maybeFinishPrepare();
