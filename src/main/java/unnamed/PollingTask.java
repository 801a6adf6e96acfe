/*
 * Runs one tick of a periodic job for one of several screens or the app, with the job chosen by
 * the kind given at construction. Most branches do their work and then repost the same instance on
 * the target's handler, so each instance keeps running as its own loop. Kinds 0 and 13 send a
 * heartbeat every 20 s while logged in, and kind 3 refreshes a chat every 2 s. Kind 5 is the
 * one-second player tick: it saves progress, sends session beats, applies the free-tier time limit
 * and drives the "next" overlay with autoplay. Kind 8 updates the feed's seek bar every 500 ms,
 * and kind 17 advances story progress every 60 ms until the item ends.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.media3.exoplayer.ExoPlayer;

import bragaflix.bg.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.App;
import shop.bragateam.dramas.net.DEp;
import shop.bragateam.dramas.net.Dorama;
import shop.bragateam.dramas.net.Session;
import shop.bragateam.dramas.net.StoryItem;
import shop.bragateam.dramas.ui.ChatActivity;
import shop.bragateam.dramas.ui.DoramaPlayerActivity;
import shop.bragateam.dramas.ui.FeedActivity;
import shop.bragateam.dramas.ui.MainActivity;
import shop.bragateam.dramas.ui.StoryViewerActivity;

/**
 * Each run reposts this same instance, so a loop goes on until this instance is taken off its
 * handler's queue or a branch returns without reposting (kind 17 at an item's end, or any
 * unhandled kind).
 */
public final class PollingTask implements Runnable {
    /**
     * Selects the branch of run; the handled values are 0, 3, 5, 8, 13 and 17, and any other value
     * makes run return at once without reposting.
     */
    public final int kind;
    /**
     * Cast in each branch to the type that branch expects (App, ChatActivity,
     * DoramaPlayerActivity, FeedActivity, MainActivity or StoryViewerActivity), so a kind paired
     * with the wrong target fails with ClassCastException on the first run.
     */
    public final Object target;
    /** Kind 8: playing ticks of the feed's progress loop (one loop per FeedActivity). */
    public int ticks;

    /**
     * Only stores the pair; nothing is scheduled here, so the loop starts only when run is first
     * called or posted.
     */
    public PollingTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        long l = 0L;
        switch (this.kind) {
            case 0:
                App app = (App) this.target;
                if (Session.INSTANCE.isLogged()) {
                    // Fires a heartbeat coroutine in the application-wide scope; when logged out
                    // it is skipped, but the repost below still happens, so beats resume on the
                    // next tick after a login.
                    BuildersKt.launch(app.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HeartbeatCoroutine());
                }
                // Reposts every 20 s whether or not a heartbeat was sent.
                app.mainHandler.postDelayed(this, 20000L);
                return;
            case 3:
                ChatActivity chatActivity = (ChatActivity) this.target;
                // A chat refresh is launched only once a peer is set (peerId above zero); until
                // then the loop just keeps polling.
                if (chatActivity.peerId > 0) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(chatActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> ChatRefreshKt.refreshChat(chatActivity, c));
                }
                // Reposts every 2 s, whether or not a refresh was started on this tick.
                chatActivity.uiHandler.postDelayed(this, 2000L);
                return;
            case 5:
                DoramaPlayerActivity doramaPlayerActivity = (DoramaPlayerActivity) this.target;
                ExoPlayer playback = doramaPlayerActivity.player;
                // With no player yet, every step below is skipped, but the task still reposts at
                // the end, so the tick starts working once a player exists.
                if (playback != null) {
                    if (playback.isPlaying()) {
                        // The activity's errorCount field serves here as the tick counter; it
                        // grows only on ticks where playback is running, so paused time is not
                        // counted.
                        int ticks = doramaPlayerActivity.errorCount + 1;
                        doramaPlayerActivity.errorCount = ticks;
                        // With one tick per second, progress is saved about every 5 s of playback,
                        // at ticks 5, 10, 15 and so on.
                        if (ticks % 5 == 0) {
                            doramaPlayerActivity.saveProgress(false);
                        }
                        // A session beat goes out every 4th playing tick, and only when the
                        // session was checked, the user is logged in and deviceId is not blank; at
                        // tick 20 both the save and the beat happen.
                        if (doramaPlayerActivity.isSessionChecked && doramaPlayerActivity.errorCount % 4 == 0 && Session.INSTANCE.isLogged() && !StringsKt.isBlank(doramaPlayerActivity.deviceId)) {
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(doramaPlayerActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> SessionBeatJobKt.sessionBeatJob(doramaPlayerActivity, c));
                        }
                    }
                    Session session = Session.INSTANCE;
                    // non-premium playback stops at 35 minutes, or at 90% of a shorter video
                    if (!session.isPremium() && !doramaPlayerActivity.paywallActive && !doramaPlayerActivity.isFreeEpisode()) {
                        ExoPlayer limitPlayer = doramaPlayerActivity.player;
                        if (limitPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("player");
                            throw null;
                        }
                        // ExoPlayer reports an unknown duration as a negative value, which is why
                        // the on-demand limit below requires duration > 0.
                        long duration = limitPlayer.getDuration();
                        if (doramaPlayerActivity.isLiveChannel()) {
                            // A live channel has no usable duration, so the limit uses counted
                            // playing ticks: 2,100 ticks × 1000 = 2,100,000 ms, about 35 minutes
                            // of playback.
                            if (((long) doramaPlayerActivity.errorCount) * 1000 >= 2100000L) {
                                doramaPlayerActivity.showPaywall();
                            }
                        } else if (duration > 0) {
                            ExoPlayer limitPositionPlayer = doramaPlayerActivity.player;
                            if (limitPositionPlayer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("player");
                                throw null;
                            }
                            long position = limitPositionPlayer.getCurrentPosition();
                            // The limit is 90% of the duration, capped at 2,100,000 ms; a
                            // 20-minute video (1,200,000 ms) stops at 1,080,000 ms, while a
                            // 60-minute one (3,600,000 ms, 90% = 3,240,000) stops at the 35-minute
                            // cap.
                            long limit = (long) (((double) duration) * 0.9d);
                            if (position >= (1 <= limit && limit < 2100000L ? limit : 2100000L)) {
                                doramaPlayerActivity.showPaywall();
                            }
                        }
                    }
                    // The next-episode overlay logic runs on every tick for on-demand video that
                    // is not behind the paywall, even while paused.
                    if (!doramaPlayerActivity.isLiveChannel() && !doramaPlayerActivity.paywallActive) {
                        ExoPlayer totalPlayer = doramaPlayerActivity.player;
                        if (totalPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("player");
                            throw null;
                        }
                        long total = totalPlayer.getDuration();
                        DEp nextEpisode = doramaPlayerActivity.findNextEpisode();
                        ExoPlayer remainingPlayer = doramaPlayerActivity.player;
                        if (remainingPlayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("player");
                            throw null;
                        }
                        // Milliseconds left in the current video; the total > 0 checks below keep
                        // an unknown duration from being treated as a short remainder.
                        long remaining = total - remainingPlayer.getCurrentPosition();
                        Integer handledId = doramaPlayerActivity.handledEpisodeId;
                        DEp currentEpisode = doramaPlayerActivity.currentEpisode;
                        // True when the handled id differs from the current episode's id; with no
                        // current episode and no handled id both sides are null, so the episode
                        // counts as handled and no overlay appears.
                        boolean notHandled = !Intrinsics.areEqual(handledId, currentEpisode != null ? Integer.valueOf(currentEpisode.getId()) : null);
                        // The next-episode overlay shows while 700 to 45,000 ms remain and a next
                        // episode exists.
                        if (nextEpisode != null && total > 0 && 700 <= remaining && remaining < 45001 && notHandled) {
                            doramaPlayerActivity.nextIsRecommendation = false;
                            // Rounds the remainder up to whole seconds: 44,100 ms gives (44,100 +
                            // 999) / 1000 = 45, and 1,200 ms gives 2; the result is kept within 1
                            // to 45.
                            int seconds = RangesKt.coerceIn((int) ((remaining + 999) / 1000), 1, 45);
                            PlayerBinding overlayBinding = doramaPlayerActivity.binding;
                            if (overlayBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            // The title, poster and entry animation
                            // are set up only when the overlay first appears, while the countdown
                            // text below is refreshed on every tick.
                            if (overlayBinding.nextCard.getVisibility() != View.VISIBLE) {
                                PlayerBinding titleBinding = doramaPlayerActivity.binding;
                                if (titleBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                    throw null;
                                }
                                String title = nextEpisode.getT();
                                // A blank title is treated like a missing one, so both fall back
                                // to the generated label.
                                if (title != null && StringsKt.isBlank(title)) {
                                    title = null;
                                }
                                // Builds the fallback from the kind's episode label, a space and
                                // the episode number, so episode 3 reads as that label followed by
                                // " 3".
                                if (title == null) {
                                    StringBuilder sb = new StringBuilder();
                                                                        sb.append(DoramaCatalog.episodeLabel(doramaPlayerActivity.kind));
                                    sb.append(' ');
                                    sb.append(nextEpisode.getN());
                                    title = sb.toString();
                                }
                                titleBinding.nextTitle.setText(title);
                                Dorama dorama = doramaPlayerActivity.currentDorama;
                                // Without a current dorama the poster is not loaded, and the image
                                // view keeps whatever it showed before.
                                if (dorama != null) {
                                    PlayerBinding posterBinding = doramaPlayerActivity.binding;
                                    if (posterBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    // The same placeholder drawable is used while loading and on
                                    // load failure, so a failed poster looks like an empty one.
                                    RequestBuilder<Drawable> builder = Glide.with(posterBinding.nextPoster)
                                            .load(DoramaCatalog.posterUrl(dorama))
                                            .placeholder(R.drawable.poster_ph)
                                            .error(R.drawable.poster_ph)
                                            .centerCrop();
                                    PlayerBinding imageBinding = doramaPlayerActivity.binding;
                                    if (imageBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    builder.into(imageBinding.nextPoster);
                                }
                                PlayerBinding showBinding = doramaPlayerActivity.binding;
                                if (showBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                    throw null;
                                }
                                showBinding.nextCard.setVisibility(View.VISIBLE);
                                PlayerBinding alphaBinding = doramaPlayerActivity.binding;
                                if (alphaBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                    throw null;
                                }
                                // The card is made visible transparent and 40 px lower, then
                                // animated over 300 ms to full opacity at its resting place.
                                alphaBinding.nextCard.setAlpha(0.0f);
                                PlayerBinding offsetBinding = doramaPlayerActivity.binding;
                                if (offsetBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                    throw null;
                                }
                                offsetBinding.nextCard.setTranslationY(40.0f);
                                PlayerBinding animateBinding = doramaPlayerActivity.binding;
                                if (animateBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                    throw null;
                                }
                                animateBinding.nextCard.animate().alpha(1.0f).translationY(0.0f).setDuration(300L).start();
                            }
                            PlayerBinding countdownBinding = doramaPlayerActivity.binding;
                            if (countdownBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            // Refreshed on every tick, so the countdown drops by one second per
                            // tick while the card stays up.
                            countdownBinding.nextGo.setText("▶ Próximo em " + seconds + "s");
                            // Autoplay fires only while 700 to 1,200 ms remain; below 700 ms none
                            // of the overlay branches act.
                            if (700 <= remaining && remaining < 1201) {
                                doramaPlayerActivity.playNextEpisode();
                            }
                        } else if (nextEpisode == null && (session.isPremium() || doramaPlayerActivity.isFreeEpisode()) && total > 0 && 700 <= remaining && remaining < 15001 && notHandled) {
                            // The pick is cached in pendingDorama so every tick shows the same
                            // recommendation; if the pick returns null it is tried again on the
                            // next tick.
                            if (doramaPlayerActivity.pendingDorama == null) {
                                doramaPlayerActivity.pendingDorama = doramaPlayerActivity.pickRecommendedDorama();
                            }
                            Dorama recommendation = doramaPlayerActivity.pendingDorama;
                            if (recommendation != null) {
                                // Same round-up as above but kept within 1 to 15, matching the
                                // 15-second window: 14,300 ms gives 15.
                                int startSeconds = RangesKt.coerceIn((int) ((remaining + 999) / 1000), 1, 15);
                                // Marks the overlay as showing a recommendation; the next-episode
                                // branch clears this flag.
                                doramaPlayerActivity.nextIsRecommendation = true;
                                PlayerBinding recOverlayBinding = doramaPlayerActivity.binding;
                                if (recOverlayBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                    throw null;
                                }
                                if (recOverlayBinding.nextCard.getVisibility() != View.VISIBLE) {
                                    PlayerBinding recTitleBinding = doramaPlayerActivity.binding;
                                    if (recTitleBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    String recTitle = recommendation.getTitle();
                                    // Prefixes the recommended title, or "recomendado" when it has
                                    // none.
                                    recTitleBinding.nextTitle.setText("A seguir: ".concat(recTitle == null ? "recomendado" : recTitle));
                                    PlayerBinding recPosterBinding = doramaPlayerActivity.binding;
                                    if (recPosterBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    RequestBuilder<Drawable> recBuilder = Glide.with(recPosterBinding.nextPoster)
                                            .load(DoramaCatalog.posterUrl(recommendation))
                                            .placeholder(R.drawable.poster_ph)
                                            .error(R.drawable.poster_ph)
                                            .centerCrop();
                                    PlayerBinding recImageBinding = doramaPlayerActivity.binding;
                                    if (recImageBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    recBuilder.into(recImageBinding.nextPoster);
                                    PlayerBinding recShowBinding = doramaPlayerActivity.binding;
                                    if (recShowBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    recShowBinding.nextCard.setVisibility(View.VISIBLE);
                                    PlayerBinding recAlphaBinding = doramaPlayerActivity.binding;
                                    if (recAlphaBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    recAlphaBinding.nextCard.setAlpha(0.0f);
                                    PlayerBinding recOffsetBinding = doramaPlayerActivity.binding;
                                    if (recOffsetBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    recOffsetBinding.nextCard.setTranslationY(40.0f);
                                    PlayerBinding recAnimateBinding = doramaPlayerActivity.binding;
                                    if (recAnimateBinding == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("b");
                                        throw null;
                                    }
                                    recAnimateBinding.nextCard.animate().alpha(1.0f).translationY(0.0f).setDuration(300L).start();
                                }
                                PlayerBinding recCountdownBinding = doramaPlayerActivity.binding;
                                if (recCountdownBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("b");
                                    throw null;
                                }
                                recCountdownBinding.nextGo.setText("▶ Começa em " + startSeconds + "s");
                                // As with episodes, the recommended title is opened automatically
                                // only while 700 to 1,200 ms remain.
                                if (700 <= remaining && remaining < 1201) {
                                    doramaPlayerActivity.openFirstEpisode(recommendation);
                                }
                            }
                        } else {
                            PlayerBinding hideBinding = doramaPlayerActivity.binding;
                            if (hideBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                            // The card is hidden only once more than 46,000 ms remain, as after
                            // seeking back; between 45,001 and 46,000 ms it keeps its current
                            // state.
                            if (hideBinding.nextCard.getVisibility() == View.VISIBLE && remaining > 46000) {
                                doramaPlayerActivity.hideNextCard();
                            }
                        }
                    }
                }
                // Reposts every second on all paths of this kind, including when no player exists
                // yet.
                doramaPlayerActivity.mainHandler.postDelayed(this, 1000L);
                return;
            case 8:
                FeedActivity feedActivity = (FeedActivity) this.target;
                FeedBinding feedHolder = feedActivity.currentHolder;
                // No updates while no page holder is bound or the user is dragging the bar, so the
                // tick does not fight the drag; polling still continues.
                if (feedHolder != null && !feedActivity.isSeeking) {
                    ExoPlayer feedPlayer = feedActivity.player;
                    if (feedPlayer != null) {
                        long feedDuration = feedPlayer.getDuration();
                        ExoPlayer feedPositionPlayer = feedActivity.player;
                        if (feedPositionPlayer != null) {
                            long feedPosition = feedPositionPlayer.getCurrentPosition();
                            if (feedDuration > 0) {
                                ProgressBar progressBar = feedHolder.seekBar;
                                // The bar uses a fixed 0 to 1000 scale: 30,000 ms into a 120,000
                                // ms video gives 30,000 × 1000 / 120,000 = 250; a negative
                                // position is floored to 0 first.
                                progressBar.setMax(1000);
                                progressBar.setProgress((int) ((RangesKt.coerceAtLeast(feedPosition, 0L) * ((long) 1000)) / feedDuration));
                                feedHolder.positionText.setText(FeedActivity.Companion.formatTime(feedPosition));
                                feedHolder.durationText.setText(FeedActivity.Companion.formatTime(feedDuration));
                                ExoPlayer feedPlayback = feedActivity.player;
                                if (feedPlayback == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("player");
                                    throw null;
                                } else if (feedPlayback.isPlaying()) {
                                    // Counts half-second ticks during playback; the recent title
                                    // is saved once at tick 6 (about 3 s in) and then at every
                                    // 24th tick (about every 12 s).
                                    int feedTicks = this.ticks + 1;
                                    this.ticks = feedTicks;
                                    if (feedTicks == 6 || feedTicks % 24 == 0) {
                                        feedActivity.saveRecentTitle();
                                    }
                                }
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("player");
                            throw null;
                        }
                    }
                }
                // Reposts every 500 ms regardless of whether the bar was updated.
                feedActivity.mainHandler.postDelayed(this, 500L);
                return;
            case 13:
                MainActivity mainActivity = (MainActivity) this.target;
                if (Session.INSTANCE.isLogged()) {
                    // Same heartbeat as kind 0, but launched in the activity's lifecycle scope, so
                    // a running beat is cancelled when that lifecycle is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HeartbeatCoroutine());
                }
                // Reposts every 20 s through the activity's handler.
                mainActivity.getHandler().postDelayed(this, 20000L);
                return;
            case 17:
                StoryViewerActivity storyViewerActivity = (StoryViewerActivity) this.target;
                // An index outside the item list yields null, and the branch then returns without
                // reposting, which ends this loop.
                StoryItem storyItem = CollectionsKt.getOrNull(storyViewerActivity.getItems(), storyViewerActivity.getItemIndex());
                if (storyItem != null) {
                    // The item's start and length are in seconds and are converted to
                    // milliseconds; the length is floored at 1000 ms so the division below never
                    // sees zero.
                    long start = storyItem.getStart() * 1000L;
                    long storyDuration = RangesKt.coerceAtLeast(storyItem.getDur() * 1000L, 1000L);
                    ExoPlayer storyPlayer = storyViewerActivity.player;
                    if (storyPlayer != null) {
                        // Time played inside the item, floored at 0 when the player position is
                        // still before the item's start.
                        long elapsed = RangesKt.coerceAtLeast(storyPlayer.getCurrentPosition() - start, 0L);
                        ProgressBar storyBar = CollectionsKt.getOrNull(storyViewerActivity.getProgressBars(), storyViewerActivity.getItemIndex());
                        if (storyBar != null) {
                            // Scaled to 0 to 1000 and clamped: with start 10 s, length 5 s and
                            // position 12,500 ms, elapsed is 2,500 and the bar shows 500.
                            storyBar.setProgress(RangesKt.coerceIn((int) ((elapsed * 1000) / storyDuration), 0, 1000));
                        }
                        // Once the item's time is used up the viewer moves on and this instance
                        // does not repost itself.
                        if (elapsed >= storyDuration) {
                            storyViewerActivity.nextItem();
                            return;
                        } else {
                            // A short 60 ms interval keeps the story bar moving smoothly.
                            storyViewerActivity.getHandler().postDelayed(this, 60L);
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("player");
                        throw null;
                    }
                } else {
                    return;
                }
            // Unhandled kinds return without work and without reposting, so such a task runs only
            // once.
            default:
                // The other kinds of this merged class were library code (fling, bottom sheet,
                // fragment, fast scroller, item touch helper, search view, work runner, firebase,
                // wake lock...); the real libraries run their own.
                return;
        }
    }
}
