package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bragaflix.bg.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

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
 * One Runnable whose work is chosen by kind. target must have the type that kind's case casts it
 * to, otherwise run() throws ClassCastException.
 */
public final class PollingTask implements Runnable {
    public final int kind;
    public final Object target;

    public PollingTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * owner is not stored. Only data becomes the target.
     */
    public PollingTask(RequestOwner owner, RequestData data) {
        this.kind = 25;
        this.target = data;
    }

    /**
     * flag is not stored. Kind 29 has no case of its own and runs the default branch.
     */
    public PollingTask(ServiceHolder holder, boolean flag) {
        this.kind = 29;
        this.target = holder;
    }

    @Override
    public final void run() {
        long l = 0L;
        switch (this.kind) {
            // Reached by kind 29 and by any kind without a case, all of which need a ServiceHolder
            // target.
            default:
                ((ServiceHolder) this.target).connection.onTimeout();
                return;
            case 0:
                App app = (App) this.target;
                if (Session.INSTANCE.isLogged()) {
                    CoroutineLauncher.launch(app.scope, null, new AppHeartbeat(null), 3);
                }
                // Reposts every 20 s whether or not the user is logged in, so the heartbeat
                // resumes after login without rescheduling.
                app.pollHandler.postDelayed(this, 20000L);
                return;
            case 1:
                FlingController flingController = (FlingController) this.target;
                if (flingController.animating) {
                    ScrollerState scroller = flingController.scroller;
                    if (flingController.needsReset) {
                        flingController.needsReset = false;
                        // Restarting sets startTime and deltaTime to now. stopTime -1 marks the
                        // scroller as not stopped.
                        long resetTime = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.deltaTime = resetTime;
                        scroller.stopValue = 0.5f;
                    }
                    // Keeps animating while not stopped, or until rampDownDuration ms after the
                    // stop time.
                    if (scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + ((long) scroller.rampDownDuration)) {
                        if (flingController.shouldAnimate()) {
                            View view = flingController.targetView;
                            if (flingController.needsCancel) {
                                flingController.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                // Action 3 is MotionEvent.ACTION_CANCEL. It is sent once so the
                                // view drops its own touch handling before being scrolled
                                // programmatically.
                                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                view.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                            // A deltaTime of 0 means start() never set a base time.
                            if (scroller.deltaTime == 0) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.valueAt(currentAnimationTimeMillis);
                            // The speed factor -4v² + 4v equals 4v(1 - v). It is 0 at v = 0 and v
                            // = 1 and peaks at 1 when v = 0.5. Example: 16 ms since the last
                            // frame, v = 0.25 and deltaScale 2 give 16 * 0.75 * 2 = 24 px.
                            int scrollDelta = (int) (((float) (currentAnimationTimeMillis - scroller.deltaTime)) * ((((-value) * 4.0f) * value) + (value * 4.0f)) * scroller.deltaScale);
                            // Moving the base time forward makes the next frame scale by its own
                            // interval only.
                            scroller.deltaTime = currentAnimationTimeMillis;
                            flingController.listView.scrollListBy(scrollDelta);
                            WeakHashMap weakHashMap = ViewSupport.viewMap;
                            // Runs again on the next animation frame until animating is cleared or
                            // the ramp-down ends.
                            view.postOnAnimation(this);
                            return;
                        }
                        flingController.animating = false;
                        return;
                    }
                    flingController.animating = false;
                    return;
                }
                return;
            case 2:
                BottomSheetCallbackHolder bottomSheetCallbackHolder = (BottomSheetCallbackHolder) this.target;
                // Cleared first so settle can post this task again for the next step.
                bottomSheetCallbackHolder.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) bottomSheetCallbackHolder.owner;
                BottomSheetHelper bottomSheetHelper = bottomSheetBehavior.c0;
                if (bottomSheetHelper != null && bottomSheetHelper.continueSettling()) {
                    bottomSheetCallbackHolder.settle(bottomSheetCallbackHolder.targetState);
                    return;
                } else if (bottomSheetBehavior.b0 == 2) {
                    bottomSheetBehavior.I(bottomSheetCallbackHolder.targetState);
                    return;
                } else {
                    return;
                }
            case 3:
                ChatActivity chatActivity = (ChatActivity) this.target;
                // Refreshes only for a positive peerId, but keeps polling every 2 s regardless.
                if (chatActivity.peerId > 0) {
                    CoroutineLauncher.launch(KotlinUtils.lifecycleScope(chatActivity), null, new ChatRefresh(chatActivity, null), 3);
                }
                chatActivity.uiHandler.postDelayed(this, 2000L);
                return;
            case 4:
                androidx.fragment.app.i fragment = (androidx.fragment.app.i) this.target;
                fragment.t.onDismiss(fragment.B);
                return;
            case 5:
                DoramaPlayerActivity doramaPlayerActivity = (DoramaPlayerActivity) this.target;
                PlaybackControl playback = doramaPlayerActivity.player;
                if (playback != null) {
                    if (playback.isPlaying()) {
                        // tickCount advances once per second, and only while playing. Progress
                        // syncs every 5th tick. The beat job runs every 4th tick, only if enabled,
                        // logged in and beatToken is not blank. Both fire together on multiples of
                        // 20.
                        int ticks = doramaPlayerActivity.tickCount + 1;
                        doramaPlayerActivity.tickCount = ticks;
                        if (ticks % 5 == 0) {
                            doramaPlayerActivity.syncProgress(false);
                        }
                        if (doramaPlayerActivity.beatEnabled && doramaPlayerActivity.tickCount % 4 == 0 && Session.INSTANCE.isLogged() && !TextChecks.isBlank(doramaPlayerActivity.beatToken)) {
                            CoroutineLauncher.launch(KotlinUtils.lifecycleScope(doramaPlayerActivity), null, new SessionBeatJob(doramaPlayerActivity, null), 3);
                        }
                    }
                    Session session = Session.INSTANCE;
                    // non-premium playback stops at 35 minutes, or at 90% of a shorter video
                    if (!session.isPremium() && !doramaPlayerActivity.blocked && !doramaPlayerActivity.isUnlocked()) {
                        PlayerController limitPlayer = doramaPlayerActivity.player;
                        if (limitPlayer == null) {
                            KotlinUtils.throwUninitialized("player");
                            throw null;
                        }
                        long duration = limitPlayer.getDuration();
                        if (doramaPlayerActivity.isLive()) {
                            // tickCount only grows while the player is playing, so live streams
                            // are cut after 2,100 played seconds, not 35 minutes of wall time.
                            if (((long) doramaPlayerActivity.tickCount) * 1000 >= 2100000L) {
                                doramaPlayerActivity.onWatchLimitReached();
                            }
                        } else if (duration > 0) {
                            PlayerController limitPositionPlayer = doramaPlayerActivity.player;
                            if (limitPositionPlayer == null) {
                                KotlinUtils.throwUninitialized("player");
                                throw null;
                            }
                            long position = limitPositionPlayer.getCurrentPosition();
                            long limit = (long) (((double) duration) * 0.9d);
                            // The cap is 90% of the duration when that lies in 1..2,099,999 ms,
                            // otherwise 35 minutes (2,100,000 ms). Example: a 20 min video
                            // (1,200,000 ms) stops at 1,080,000 ms (18 min). A 60 min video gives
                            // 3,240,000, so the 35 min cap applies. A 1 ms duration gives a limit
                            // of 0, so the cap applies there too.
                            if (position >= (1 <= limit && limit < 2100000L ? limit : 2100000L)) {
                                doramaPlayerActivity.onWatchLimitReached();
                            }
                        }
                    }
                    if (!doramaPlayerActivity.isLive() && !doramaPlayerActivity.blocked) {
                        PlayerController totalPlayer = doramaPlayerActivity.player;
                        if (totalPlayer == null) {
                            KotlinUtils.throwUninitialized("player");
                            throw null;
                        }
                        long total = totalPlayer.getDuration();
                        DEp nextEpisode = doramaPlayerActivity.nextEpisode();
                        PlayerController remainingPlayer = doramaPlayerActivity.player;
                        if (remainingPlayer == null) {
                            KotlinUtils.throwUninitialized("player");
                            throw null;
                        }
                        long remaining = total - remainingPlayer.getCurrentPosition();
                        Integer handledId = doramaPlayerActivity.handledEpisodeId;
                        DEp currentEpisode = doramaPlayerActivity.currentEpisode;
                        // Compares handledEpisodeId with the current episode's id, or with null
                        // when there is no current episode. The overlay logic runs only when the
                        // two differ.
                        boolean notHandled = !KotlinUtils.areEqual(handledId, currentEpisode != null ? Integer.valueOf(currentEpisode.getId()) : null);
                        // The next-episode window covers the last 45 s, down to 0.7 s before the
                        // end.
                        if (nextEpisode != null && total > 0 && 700 <= remaining && remaining < 45001 && notHandled) {
                            doramaPlayerActivity.nextIsRecommendation = false;
                            // Rounds the remaining time up to whole seconds, clamped to 1..45.
                            // Example: 12,300 ms gives (12,300 + 999) / 1000 = 13.
                            int seconds = RangeUtils.clamp((int) ((remaining + 999) / 1000), 1, 45);
                            PlayerBinding overlayBinding = doramaPlayerActivity.binding;
                            if (overlayBinding == null) {
                                KotlinUtils.throwUninitialized("b");
                                throw null;
                            }
                            // Visibility 0 is View.VISIBLE. The title, poster and entry animation
                            // are set up only when the overlay first appears, while the countdown
                            // text below is refreshed on every tick.
                            if (overlayBinding.nextOverlay.getVisibility() != 0) {
                                PlayerBinding titleBinding = doramaPlayerActivity.binding;
                                if (titleBinding == null) {
                                    KotlinUtils.throwUninitialized("b");
                                    throw null;
                                }
                                String title = nextEpisode.getT();
                                // A blank episode title counts as missing and falls back to the
                                // content-kind label plus the episode number.
                                if (title != null && TextChecks.isBlank(title)) {
                                    title = null;
                                }
                                if (title == null) {
                                    StringBuilder sb = new StringBuilder();
                                    DoramaCatalog doramaCatalog = DoramaCatalog.instance;
                                    sb.append(DoramaCatalog.episodeLabel(doramaPlayerActivity.contentKind));
                                    sb.append(' ');
                                    sb.append(nextEpisode.getN());
                                    title = sb.toString();
                                }
                                titleBinding.nextTitle.setText(title);
                                Dorama dorama = doramaPlayerActivity.dorama;
                                if (dorama != null) {
                                    PlayerBinding posterBinding = doramaPlayerActivity.binding;
                                    if (posterBinding == null) {
                                        KotlinUtils.throwUninitialized("b");
                                        throw null;
                                    }
                                    RequestBuilder<Drawable> builder = Glide.with(posterBinding.nextPoster)
                                            .load(DoramaCatalog.thumbnailUrl(DoramaCatalog.instance, dorama))
                                            .placeholder(R.drawable.poster_ph)
                                            .error(R.drawable.poster_ph)
                                            .centerCrop();
                                    PlayerBinding imageBinding = doramaPlayerActivity.binding;
                                    if (imageBinding == null) {
                                        KotlinUtils.throwUninitialized("b");
                                        throw null;
                                    }
                                    builder.into(imageBinding.nextPoster);
                                }
                                PlayerBinding showBinding = doramaPlayerActivity.binding;
                                if (showBinding == null) {
                                    KotlinUtils.throwUninitialized("b");
                                    throw null;
                                }
                                showBinding.nextOverlay.setVisibility(0);
                                PlayerBinding alphaBinding = doramaPlayerActivity.binding;
                                if (alphaBinding == null) {
                                    KotlinUtils.throwUninitialized("b");
                                    throw null;
                                }
                                alphaBinding.nextOverlay.setAlpha(0.0f);
                                PlayerBinding offsetBinding = doramaPlayerActivity.binding;
                                if (offsetBinding == null) {
                                    KotlinUtils.throwUninitialized("b");
                                    throw null;
                                }
                                offsetBinding.nextOverlay.setTranslationY(40.0f);
                                PlayerBinding animateBinding = doramaPlayerActivity.binding;
                                if (animateBinding == null) {
                                    KotlinUtils.throwUninitialized("b");
                                    throw null;
                                }
                                animateBinding.nextOverlay.animate().alpha(1.0f).translationY(0.0f).setDuration(300L).start();
                            }
                            PlayerBinding countdownBinding = doramaPlayerActivity.binding;
                            if (countdownBinding == null) {
                                KotlinUtils.throwUninitialized("b");
                                throw null;
                            }
                            countdownBinding.nextCountdown.setText(StringConcat.wrap(seconds, "▶ Próximo em ", "s"));
                            // Advances automatically only inside 700..1200 ms of remaining time.
                            if (700 <= remaining && remaining < 1201) {
                                doramaPlayerActivity.playNextEpisode();
                            }
                        } else if (nextEpisode == null && (session.isPremium() || doramaPlayerActivity.isUnlocked()) && total > 0 && 700 <= remaining && remaining < 15001 && notHandled) {
                            // Picked once and cached, so the same recommendation stays on screen
                            // across ticks.
                            if (doramaPlayerActivity.recommended == null) {
                                doramaPlayerActivity.recommended = doramaPlayerActivity.pickRecommendation();
                            }
                            Dorama recommendation = doramaPlayerActivity.recommended;
                            if (recommendation != null) {
                                // Same round-up as the episode countdown, clamped to 1..15 s.
                                int startSeconds = RangeUtils.clamp((int) ((remaining + 999) / 1000), 1, 15);
                                doramaPlayerActivity.nextIsRecommendation = true;
                                PlayerBinding recOverlayBinding = doramaPlayerActivity.binding;
                                if (recOverlayBinding == null) {
                                    KotlinUtils.throwUninitialized("b");
                                    throw null;
                                }
                                if (recOverlayBinding.nextOverlay.getVisibility() != 0) {
                                    PlayerBinding recTitleBinding = doramaPlayerActivity.binding;
                                    if (recTitleBinding == null) {
                                        KotlinUtils.throwUninitialized("b");
                                        throw null;
                                    }
                                    String recTitle = recommendation.getTitle();
                                    recTitleBinding.nextTitle.setText("A seguir: ".concat(recTitle == null ? "recomendado" : recTitle));
                                    PlayerBinding recPosterBinding = doramaPlayerActivity.binding;
                                    if (recPosterBinding == null) {
                                        KotlinUtils.throwUninitialized("b");
                                        throw null;
                                    }
                                    RequestBuilder<Drawable> recBuilder = Glide.with(recPosterBinding.nextPoster)
                                            .load(DoramaCatalog.thumbnailUrl(DoramaCatalog.instance, recommendation))
                                            .placeholder(R.drawable.poster_ph)
                                            .error(R.drawable.poster_ph)
                                            .centerCrop();
                                    PlayerBinding recImageBinding = doramaPlayerActivity.binding;
                                    if (recImageBinding == null) {
                                        KotlinUtils.throwUninitialized("b");
                                        throw null;
                                    }
                                    recBuilder.into(recImageBinding.nextPoster);
                                    PlayerBinding recShowBinding = doramaPlayerActivity.binding;
                                    if (recShowBinding == null) {
                                        KotlinUtils.throwUninitialized("b");
                                        throw null;
                                    }
                                    recShowBinding.nextOverlay.setVisibility(0);
                                    PlayerBinding recAlphaBinding = doramaPlayerActivity.binding;
                                    if (recAlphaBinding == null) {
                                        KotlinUtils.throwUninitialized("b");
                                        throw null;
                                    }
                                    recAlphaBinding.nextOverlay.setAlpha(0.0f);
                                    PlayerBinding recOffsetBinding = doramaPlayerActivity.binding;
                                    if (recOffsetBinding == null) {
                                        KotlinUtils.throwUninitialized("b");
                                        throw null;
                                    }
                                    recOffsetBinding.nextOverlay.setTranslationY(40.0f);
                                    PlayerBinding recAnimateBinding = doramaPlayerActivity.binding;
                                    if (recAnimateBinding == null) {
                                        KotlinUtils.throwUninitialized("b");
                                        throw null;
                                    }
                                    recAnimateBinding.nextOverlay.animate().alpha(1.0f).translationY(0.0f).setDuration(300L).start();
                                }
                                PlayerBinding recCountdownBinding = doramaPlayerActivity.binding;
                                if (recCountdownBinding == null) {
                                    KotlinUtils.throwUninitialized("b");
                                    throw null;
                                }
                                recCountdownBinding.nextCountdown.setText(StringConcat.wrap(startSeconds, "▶ Começa em ", "s"));
                                if (700 <= remaining && remaining < 1201) {
                                    doramaPlayerActivity.openRecommendation(recommendation);
                                }
                            }
                        } else {
                            PlayerBinding hideBinding = doramaPlayerActivity.binding;
                            if (hideBinding == null) {
                                KotlinUtils.throwUninitialized("b");
                                throw null;
                            }
                            // The overlay is hidden only once more than 46 s remain, for example
                            // after seeking back. Between 45 and 46 s it keeps whatever state it
                            // had.
                            if (hideBinding.nextOverlay.getVisibility() == 0 && remaining > 46000) {
                                doramaPlayerActivity.hideNextOverlay();
                            }
                        }
                    }
                }
                // Reschedules every second even when the player is null or paused, so this loop
                // runs until callbacks are removed from ticker.
                doramaPlayerActivity.ticker.postDelayed(this, 1000L);
                return;
            case 6:
                CheckableView checkableView = (CheckableView) this.target;
                checkableView.pendingState = null;
                checkableView.drawableStateChanged();
                return;
            case 7:
                SpinnerAnimator spinnerAnimator = (SpinnerAnimator) this.target;
                int animState = spinnerAnimator.animState;
                ValueAnimator animator = spinnerAnimator.animator;
                // Fades out only from state 1 or 2, and state 1 first cancels the running
                // animation. The animator must hold float values, because its current value is
                // read as a Float.
                if (animState != 1) {
                    if (animState != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                spinnerAnimator.animState = 3;
                // Animates from the current value down to 0 over 500 ms, starting where the
                // previous animation left off.
                animator.setFloatValues(((Float) animator.getAnimatedValue()).floatValue(), 0.0f);
                animator.setDuration(500);
                animator.start();
                return;
            case 8:
                FeedActivity feedActivity = (FeedActivity) this.target;
                CommentViewHolder commentViewHolder = feedActivity.currentHolder;
                if (commentViewHolder != null && !feedActivity.userSeeking) {
                    PlayerController feedPlayer = feedActivity.player;
                    if (feedPlayer != null) {
                        long feedDuration = feedPlayer.getDuration();
                        PlayerController feedPositionPlayer = feedActivity.player;
                        if (feedPositionPlayer != null) {
                            long feedPosition = feedPositionPlayer.getCurrentPosition();
                            if (feedDuration > 0) {
                                ProgressBar progressBar = commentViewHolder.progress;
                                progressBar.setMax(1000);
                                // Progress is in per-mille, with negative positions counted as 0.
                                // Example: 30,000 ms of 120,000 ms gives 250.
                                progressBar.setProgress((int) ((RangeUtils.atLeast(feedPosition, 0L) * ((long) 1000)) / feedDuration));
                                commentViewHolder.positionText.setText(FeedActivity.formatTime(feedPosition));
                                commentViewHolder.durationText.setText(FeedActivity.formatTime(feedDuration));
                                PlaybackControl feedPlayback = feedActivity.player;
                                if (feedPlayback == null) {
                                    KotlinUtils.throwUninitialized("player");
                                    throw null;
                                } else if (feedPlayback.isPlaying()) {
                                    int feedTicks = feedActivity.tickCount + 1;
                                    feedActivity.tickCount = feedTicks;
                                    // Reports the view on the 6th playing tick (3 s of play at 500
                                    // ms per tick) and then every 24th tick (every 12 s of play).
                                    if (feedTicks == 6 || feedTicks % 24 == 0) {
                                        feedActivity.reportView();
                                    }
                                }
                            }
                        } else {
                            KotlinUtils.throwUninitialized("player");
                            throw null;
                        }
                    }
                }
                feedActivity.ticker.postDelayed(this, 500L);
                return;
            case 9:
                androidx.fragment.app.h controller = (androidx.fragment.app.h) this.target;
                if (!controller.b.isEmpty()) {
                    controller.i();
                    return;
                }
                return;
            case 10:
                ((androidx.fragment.app.s) this.target).z(true);
                return;
            case 11:
                AutoScrollTask autoScrollTask = (AutoScrollTask) this.target;
                if (autoScrollTask.selected != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long scrollStart = autoScrollTask.dragScrollStartTime;
                    // Long.MIN_VALUE means no drag-scroll is in progress, so the elapsed time l
                    // stays 0.
                    if (scrollStart != Long.MIN_VALUE) {
                        l = currentTimeMillis - scrollStart;
                    }
                    LayoutHelper layoutManager = autoScrollTask.recyclerView.getLayoutManager();
                    if (autoScrollTask.tmpRect == null) {
                        autoScrollTask.tmpRect = new Rect();
                    }
                    View itemView = autoScrollTask.selected.itemView;
                    Rect rect = autoScrollTask.tmpRect;
                    RecyclerView attachedView = layoutManager.recyclerView;
                    if (attachedView == null) {
                        // With no attached RecyclerView the decoration insets are taken as zero.
                        rect.set(0, 0, 0, 0);
                    } else {
                        rect.set(attachedView.N(itemView));
                    }
                    int scrollX;
                    if (layoutManager.canScrollHorizontally()) {
                        int curX = (int) (autoScrollTask.selectedStartX + autoScrollTask.dx);
                        // Negative scrollX means the dragged item reaches past the left padding
                        // edge.
                        scrollX = (curX - autoScrollTask.tmpRect.left) - autoScrollTask.recyclerView.getPaddingLeft();
                        float dx = autoScrollTask.dx;
                        // a negative overshoot while moving left is kept as it is
                        if (!(dx < 0.0f) || scrollX >= 0) {
                            if (dx > 0.0f) {
                                // Positive scrollX means the item reaches past the right padding
                                // edge. 0 means it still fits, and a zero dx never scrolls.
                                scrollX = ((autoScrollTask.selected.itemView.getWidth() + curX) + autoScrollTask.tmpRect.right) - (autoScrollTask.recyclerView.getWidth() - autoScrollTask.recyclerView.getPaddingRight());
                                if (scrollX <= 0) {
                                    scrollX = 0;
                                }
                            } else {
                                scrollX = 0;
                            }
                        }
                    } else {
                        scrollX = 0;
                    }
                    int scrollY;
                    if (layoutManager.canScrollVertically()) {
                        int curY = (int) (autoScrollTask.selectedStartY + autoScrollTask.dy);
                        // Negative scrollY means the item reaches past the top padding edge.
                        scrollY = (curY - autoScrollTask.tmpRect.top) - autoScrollTask.recyclerView.getPaddingTop();
                        float dy = autoScrollTask.dy;
                        // a negative overshoot while moving up is kept as it is
                        if (!(dy < 0.0f) || scrollY >= 0) {
                            if (dy > 0.0f) {
                                // Positive scrollY means the item reaches past the bottom padding
                                // edge. 0 means it fits.
                                scrollY = ((autoScrollTask.selected.itemView.getHeight() + curY) + autoScrollTask.tmpRect.bottom) - (autoScrollTask.recyclerView.getHeight() - autoScrollTask.recyclerView.getPaddingBottom());
                                if (scrollY <= 0) {
                                    scrollY = 0;
                                }
                            } else {
                                scrollY = 0;
                            }
                        }
                    } else {
                        scrollY = 0;
                    }
                    if (scrollX != 0) {
                        RecyclerView horizontalTarget = autoScrollTask.recyclerView;
                        int width = autoScrollTask.selected.itemView.getWidth();
                        autoScrollTask.recyclerView.getWidth();
                        // The callback turns the raw overshoot into a scroll amount using the item
                        // size and the time since the drag-scroll began.
                        scrollX = autoScrollTask.callback.scaleScroll(horizontalTarget, width, scrollX, l);
                    }
                    if (scrollY != 0) {
                        RecyclerView verticalTarget = autoScrollTask.recyclerView;
                        int height = autoScrollTask.selected.itemView.getHeight();
                        autoScrollTask.recyclerView.getHeight();
                        scrollY = autoScrollTask.callback.scaleScroll(verticalTarget, height, scrollY, l);
                    }
                    if (scrollX != 0 || scrollY != 0) {
                        // Timing starts at the first non-zero scroll, so l grows only while
                        // scrolling continues.
                        if (autoScrollTask.dragScrollStartTime == Long.MIN_VALUE) {
                            autoScrollTask.dragScrollStartTime = currentTimeMillis;
                        }
                        autoScrollTask.recyclerView.scrollBy(scrollX, scrollY);
                        ItemHolder selectedHolder = autoScrollTask.selected;
                        if (selectedHolder != null) {
                            autoScrollTask.moveIfNecessary(selectedHolder);
                        }
                        autoScrollTask.recyclerView.removeCallbacks(autoScrollTask.scrollRunnable);
                        View scrollView = autoScrollTask.recyclerView;
                        WeakHashMap weakHashMap2 = ViewSupport.viewMap;
                        scrollView.postOnAnimation(this);
                        return;
                    } else {
                        // Any frame without scrolling resets the timer, so the next edge scroll
                        // starts from l = 0 again.
                        autoScrollTask.dragScrollStartTime = Long.MIN_VALUE;
                        return;
                    }
                } else {
                    return;
                }
            case 12:
                ((Flusher) this.target).flush();
                return;
            case 13:
                MainActivity mainActivity = (MainActivity) this.target;
                if (Session.INSTANCE.isLogged()) {
                    CoroutineLauncher.launch(KotlinUtils.lifecycleScope(mainActivity), null, new HeartbeatCoroutine(null), 3);
                }
                // Same 20 s polling as the application-level heartbeat, but launched in the
                // activity's lifecycle scope.
                mainActivity.pollHandler.postDelayed(this, 20000L);
                return;
            case 14:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                if (searchAutoComplete.v) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.v = false;
                    return;
                }
                return;
            case 15:
                ProgressDrawable progressDrawable = (ProgressDrawable) this.target;
                if (progressDrawable.running) {
                    // fraction is elapsed time over duration. phase = 2.2 * fraction - 0.5 sweeps
                    // -0.5..1.7, and then stays at 2.0 at the end until restartRunnable runs after
                    // restartDelay.
                    float fraction = ((float) (System.currentTimeMillis() - progressDrawable.startTime)) / progressDrawable.duration;
                    Handler handler = progressDrawable.handler;
                    if (fraction >= 1.0f) {
                        progressDrawable.phase = 2.0f;
                        progressDrawable.invalidateSelf();
                        handler.postDelayed(progressDrawable.restartRunnable, progressDrawable.restartDelay);
                        return;
                    }
                    progressDrawable.phase = (fraction * 2.2f) - 0.5f;
                    progressDrawable.invalidateSelf();
                    // 16 ms is roughly one frame at 60 fps.
                    handler.postDelayed(this, 16L);
                    return;
                }
                return;
            case 16:
                ((StaggeredGridLayoutManager) this.target).F0();
                return;
            case 17:
                StoryViewerActivity storyViewerActivity = (StoryViewerActivity) this.target;
                StoryItem storyItem = (StoryItem) ListUtils.getOrNull(storyViewerActivity.index, storyViewerActivity.items);
                if (storyItem != null) {
                    // Story offsets are in seconds and converted to milliseconds. The duration is
                    // held to at least 1,000 ms, so the division below never divides by zero.
                    long start = storyItem.getStart() * 1000L;
                    long storyDuration = RangeUtils.atLeast(storyItem.getDur() * 1000L, 1000L);
                    PlayerController storyPlayer = storyViewerActivity.player;
                    if (storyPlayer != null) {
                        long elapsed = RangeUtils.atLeast(storyPlayer.getCurrentPosition() - start, 0L);
                        ProgressBar storyBar = (ProgressBar) ListUtils.getOrNull(storyViewerActivity.index, storyViewerActivity.bars);
                        if (storyBar != null) {
                            // Example: start 10 s, duration 5 s, position 12,500 ms gives elapsed
                            // 2,500 ms and progress 500 of 1000.
                            storyBar.setProgress(RangeUtils.clamp((int) ((elapsed * 1000) / storyDuration), 0, 1000));
                        }
                        if (elapsed >= storyDuration) {
                            storyViewerActivity.showNext();
                            return;
                        } else {
                            storyViewerActivity.ticker.postDelayed(this, 60L);
                            return;
                        }
                    } else {
                        KotlinUtils.throwUninitialized("player");
                        throw null;
                    }
                } else {
                    // With no item at index the ticker is not reposted, so progress updates stop.
                    return;
                }
            case 18:
                // Drains tasks until nextTask returns null. Only the fetch holds the runner's
                // lock, and each task runs outside it, so other threads can queue work meanwhile.
                while (true) {
                    WorkRunner runner = (WorkRunner) this.target;
                    QueuedTask task;
                    synchronized (runner) {
                        task = runner.nextTask();
                    }
                    if (task == null) {
                        return;
                    }
                    WorkQueue queue = task.queue;
                    KotlinUtils.checkNotNull(queue);
                    WorkRunner owner = (WorkRunner) this.target;
                    boolean isLoggable = WorkRunner.logger.isLoggable(Level.FINE);
                    // startNanos is only read when FINE logging was on at the start of this task.
                    long startNanos = -1;
                    if (isLoggable) {
                        startNanos = System.nanoTime();
                        CoroutineUtils.log(task, queue, "starting");
                    }
                    try {
                        WorkRunner.runTask(owner, task);
                    } catch (Throwable th) {
                        try {
                            // keep draining the queue on a fresh thread before rethrowing
                            FirebaseMessagingHolder executorHolder = owner.executorHolder;
                            ((ThreadPoolExecutor) executorHolder.value).execute(this);
                            throw th;
                        } finally {
                            if (isLoggable) {
                                CoroutineUtils.log(task, queue, "failed a run in ".concat(CoroutineUtils.formatDuration(System.nanoTime() - startNanos)));
                            }
                        }
                    }
                    if (isLoggable) {
                        CoroutineUtils.log(task, queue, "finished run in ".concat(CoroutineUtils.formatDuration(System.nanoTime() - startNanos)));
                    }
                }
            case 19:
                View endIconView = ((TextInputLayout) this.target).s.w;
                endIconView.performClick();
                // Skips the pressed-state transition the programmatic click would otherwise
                // animate.
                endIconView.jumpDrawablesToCurrentState();
                return;
            case 20:
                ActionMenuView actionMenuView = ((Toolbar) this.target).q;
                if (actionMenuView != null) {
                    OverflowPresenter presenter = actionMenuView.J;
                    if (presenter != null) {
                        presenter.showOverflowMenu();
                        return;
                    }
                    return;
                }
                return;
            case 21:
                ((BottomSheetHelper) this.target).setDragState(0);
                return;
            case 22:
                ((SessionManager) this.target).processQueue();
                return;
            case 23:
                SessionManager sessionManager = (SessionManager) ((FirebaseMessagingHolder) this.target).value;
                SessionLogger sessionLogger = sessionManager.client;
                sessionLogger.disconnect(sessionLogger.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 24:
                ((EventBusHolder) this.target).sink.accept(new ConnectionMessage(4));
                return;
            case 25:
                throw null;
            case 26:
                TimedWakeLock wakeLock = (TimedWakeLock) this.target;
                // Both checks and releases run under the wake lock's own lock. If forceRelease
                // still leaves it held, refCount is set to 1 so a single release drops it.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.forceRelease();
                        if (wakeLock.isHeld()) {
                            wakeLock.refCount = 1;
                            wakeLock.releaseOnce();
                        }
                    }
                }
                return;
            case 27:
                // Logs only when this timeout is what failed the call. A call that already
                // finished is left untouched.
                if (((PendingCall) this.target).tryFail(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 28:
                synchronized (((SyncHolder) this.target).lock) {
                    // The listener is read and invoked under the holder's lock. When it is null,
                    // nothing runs.
                    CompletionCallback callback = (CompletionCallback) ((SyncHolder) this.target).listener;
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
                return;
        }
    }
}
