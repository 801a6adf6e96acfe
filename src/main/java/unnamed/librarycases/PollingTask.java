// Library cases of the R8-merged class PollingTask (decompiled copies of library code: media3, firebase,
// androidx, okhttp...). They stay out of the build, which takes these classes from the libraries;
// the app cases of PollingTask compile in unnamed/PollingTask.java. Kept as they were, in their original order.
package unnamed;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

// ---- lines 6-12 of the original PollingTask.java
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
// ---- lines 57-72 of the original PollingTask.java
    public PollingTask(RequestOwner owner, RequestData data) {
        // Kind is the only selector run uses to pick a case, so each constructor pairs a kind with
        // a target of the type that case casts to; kind 25 reaches a case that throws as soon as
        // it runs and never reads this target.
        this.kind = 25;
        this.target = data;
    }

    public PollingTask(ServiceHolder holder, boolean flag) {
        this.kind = 29;
        this.target = holder;
    }

// ---- lines 77-81 of the original PollingTask.java
            // Reached by kind 29 and by any kind without a case, all of which need a ServiceHolder
            // target.
            default:
                ((ServiceHolder) this.target).connection.onTimeout();
                return;
// ---- lines 91-160 of the original PollingTask.java
            case 1:
                FlingController flingController = (FlingController) this.target;
                if (flingController.animating) {
                    ScrollerState scroller = flingController.scroller;
                    // The first pass after a reset restarts the scroller clock: start time and
                    // delta time both become now, stopTime of -1 means no stop has been requested,
                    // and stopValue is set to 0.5.
                    if (flingController.needsReset) {
                        flingController.needsReset = false;
                        long resetTime = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.deltaTime = resetTime;
                        scroller.stopValue = 0.5f;
                    }
                    // Scrolling continues while no stop time is set, or while the ramp-down window
                    // after it is still open; for example, with stopTime 1000 and rampDownDuration
                    // 500, frames up to time 1500 still scroll.
                    if (scroller.stopTime <= 0 || AnimationUtils.currentAnimationTimeMillis() <= scroller.stopTime + ((long) scroller.rampDownDuration)) {
                        if (flingController.shouldAnimate()) {
                            View view = flingController.targetView;
                            // MotionEvent action 3 is ACTION_CANCEL; it is sent once so the view
                            // drops the touch gesture in progress before the list starts moving
                            // under it.
                            if (flingController.needsCancel) {
                                flingController.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                view.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                            // A deltaTime of zero means the clock was never started, so no elapsed
                            // interval exists to scale.
                            if (scroller.deltaTime == 0) {
                                throw new RuntimeException("Cannot compute scroll delta before calling start()");
                            }
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.valueAt(currentAnimationTimeMillis);
                            // The speed factor 4v - 4v² is 0 at v = 0 and at v = 1 and peaks at
                            // 1.0 when v = 0.5; for example, 16 ms elapsed at v = 0.5 with
                            // deltaScale 2 gives 16 × 1.0 × 2 = 32 px, and the int cast truncates
                            // toward zero.
                            int scrollDelta = (int) (((float) (currentAnimationTimeMillis - scroller.deltaTime)) * ((((-value) * 4.0f) * value) + (value * 4.0f)) * scroller.deltaScale);
                            // Storing now as the new deltaTime makes the next frame measure only
                            // its own interval, not the time since the start.
                            scroller.deltaTime = currentAnimationTimeMillis;
                            flingController.listView.scrollListBy(scrollDelta);
                            WeakHashMap weakHashMap = ViewSupport.viewMap;
                            // Reposting on the next animation frame keeps the loop alive; it ends
                            // only when a later pass clears animating and returns without
                            // reposting.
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
                /**
                 * posted is cleared first so that a later settle request can post this runnable
                 * again.
                 */
                bottomSheetCallbackHolder.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) bottomSheetCallbackHolder.owner;
                BottomSheetHelper bottomSheetHelper = bottomSheetBehavior.c0;
                /**
                 * While the helper reports it is still settling, the stored target state is passed
                 * back to settle for another pass.
                 */
                if (bottomSheetHelper != null && bottomSheetHelper.continueSettling()) {
                    bottomSheetCallbackHolder.settle(bottomSheetCallbackHolder.targetState);
                    return;
                } else if (bottomSheetBehavior.b0 == 2) {
                    bottomSheetBehavior.I(bottomSheetCallbackHolder.targetState);
                    return;
                } else {
                    return;
                }
// ---- lines 169-172 of the original PollingTask.java
            case 4:
                androidx.fragment.app.i fragment = (androidx.fragment.app.i) this.target;
                fragment.t.onDismiss(fragment.B);
                return;
// ---- lines 426-452 of the original PollingTask.java
                doramaPlayerActivity.ticker.postDelayed(this, 1000L);
                return;
            case 6:
                CheckableView checkableView = (CheckableView) this.target;
                /**
                 * pendingState is cleared before drawableStateChanged, so that call runs with no
                 * pending value left over.
                 */
                checkableView.pendingState = null;
                checkableView.drawableStateChanged();
                return;
            case 7:
                SpinnerAnimator spinnerAnimator = (SpinnerAnimator) this.target;
                int animState = spinnerAnimator.animState;
                ValueAnimator animator = spinnerAnimator.animator;
                /**
                 * State 1 cancels the running animator and state 2 leaves it as it is; both then
                 * fade out, and any other state returns with nothing done.
                 */
                if (animState != 1) {
                    if (animState != 2) {
                        return;
                    }
                } else {
                    animator.cancel();
                }
                spinnerAnimator.animState = 3;
                /**
                 * The fade starts from the current animated value, so a value of 0.8 runs down to
                 * 0 over the next 500 ms with no jump.
                 */
                animator.setFloatValues(((Float) animator.getAnimatedValue()).floatValue(), 0.0f);
                animator.setDuration(500);
                animator.start();
// ---- lines 492-612 of the original PollingTask.java
                feedActivity.ticker.postDelayed(this, 500L);
                return;
            case 9:
                androidx.fragment.app.h controller = (androidx.fragment.app.h) this.target;
                /**
                 * i runs only when b holds entries; an empty b makes the pass do nothing.
                 */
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
                /**
                 * Auto-scroll only runs while an item is being dragged; with none selected the
                 * pass ends and nothing is reposted.
                 */
                if (autoScrollTask.selected != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long scrollStart = autoScrollTask.dragScrollStartTime;
                    // Long.MIN_VALUE marks that no scroll has started; otherwise l becomes the
                    // milliseconds since it started, which scaleScroll later uses as elapsed time.
                    if (scrollStart != Long.MIN_VALUE) {
                        l = currentTimeMillis - scrollStart;
                    }
                    LayoutHelper layoutManager = autoScrollTask.recyclerView.getLayoutManager();
                    // The rect is created on first use and reused on later frames.
                    if (autoScrollTask.tmpRect == null) {
                        autoScrollTask.tmpRect = new Rect();
                    }
                    View itemView = autoScrollTask.selected.itemView;
                    Rect rect = autoScrollTask.tmpRect;
                    RecyclerView attachedView = layoutManager.recyclerView;
                    // With no attached view the item's rect is empty, so overshoot is measured
                    // against a zero-sized rect.
                    if (attachedView == null) {
                        rect.set(0, 0, 0, 0);
                    } else {
                        rect.set(attachedView.N(itemView));
                    }
                    int scrollX;
                    if (layoutManager.canScrollHorizontally()) {
                        int curX = (int) (autoScrollTask.selectedStartX + autoScrollTask.dx);
                        // scrollX is how far the dragged left edge sits past the padded left
                        // bound; with selectedStartX 100, dx -90, left 0 and padding 20, it is 10
                        // - 0 - 20 = -10.
                        scrollX = (curX - autoScrollTask.tmpRect.left) - autoScrollTask.recyclerView.getPaddingLeft();
                        float dx = autoScrollTask.dx;
                        // a negative overshoot while moving left is kept as it is
                        if (!(dx < 0.0f) || scrollX >= 0) {
                            // Moving right, overshoot is measured at the right padded bound;
                            // moving left without a negative overshoot, or with dx exactly 0,
                            // gives no horizontal scroll.
                            if (dx > 0.0f) {
                                // Example: width 200, curX 300, right 0, view width 520 and right
                                // padding 20 give 200 + 300 + 0 - 500 = 0, so no scroll.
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
                        // The vertical case mirrors the horizontal one, using top, height and the
                        // top and bottom padding in place of left, width and the side padding.
                        scrollY = (curY - autoScrollTask.tmpRect.top) - autoScrollTask.recyclerView.getPaddingTop();
                        float dy = autoScrollTask.dy;
                        // a negative overshoot while moving up is kept as it is
                        if (!(dy < 0.0f) || scrollY >= 0) {
                            if (dy > 0.0f) {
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
                    // The raw overshoot is passed through scaleScroll with the item size and
                    // elapsed time l, and its result becomes the pixels actually scrolled.
                    if (scrollX != 0) {
                        RecyclerView horizontalTarget = autoScrollTask.recyclerView;
                        int width = autoScrollTask.selected.itemView.getWidth();
                        autoScrollTask.recyclerView.getWidth();
                        scrollX = autoScrollTask.callback.scaleScroll(horizontalTarget, width, scrollX, l);
                    }
                    if (scrollY != 0) {
                        RecyclerView verticalTarget = autoScrollTask.recyclerView;
                        int height = autoScrollTask.selected.itemView.getHeight();
                        autoScrollTask.recyclerView.getHeight();
                        scrollY = autoScrollTask.callback.scaleScroll(verticalTarget, height, scrollY, l);
                    }
                    if (scrollX != 0 || scrollY != 0) {
                        // The start time is recorded only on the first frame that really scrolls,
                        // so l grows from that frame onward.
                        if (autoScrollTask.dragScrollStartTime == Long.MIN_VALUE) {
                            autoScrollTask.dragScrollStartTime = currentTimeMillis;
                        }
                        autoScrollTask.recyclerView.scrollBy(scrollX, scrollY);
                        ItemHolder selectedHolder = autoScrollTask.selected;
                        if (selectedHolder != null) {
                            // After the list moves, the dragged holder is checked against its new
                            // position through moveIfNecessary.
                            autoScrollTask.moveIfNecessary(selectedHolder);
                        }
                        // Any queued scrollRunnable is removed before this runnable is posted for
                        // the next animation frame.
                        autoScrollTask.recyclerView.removeCallbacks(autoScrollTask.scrollRunnable);
                        View scrollView = autoScrollTask.recyclerView;
                        WeakHashMap weakHashMap2 = ViewSupport.viewMap;
                        scrollView.postOnAnimation(this);
                        return;
                    } else {
                        // Reset when nothing scrolls, so a later scroll measures its elapsed time
                        // from its own first frame.
                        autoScrollTask.dragScrollStartTime = Long.MIN_VALUE;
                        return;
                    }
                } else {
                    return;
                }
            case 12:
                ((Flusher) this.target).flush();
// ---- lines 621-653 of the original PollingTask.java
                mainActivity.pollHandler.postDelayed(this, 20000L);
                return;
            case 14:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                /**
                 * The keyboard is requested only while v is set, and v is cleared afterwards, so
                 * repeated runs ask for it once.
                 */
                if (searchAutoComplete.v) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.v = false;
                    return;
                }
                return;
            case 15:
                ProgressDrawable progressDrawable = (ProgressDrawable) this.target;
                if (progressDrawable.running) {
                    // fraction is the elapsed share of duration; for example, 300 ms of 1000 gives
                    // 0.3.
                    float fraction = ((float) (System.currentTimeMillis() - progressDrawable.startTime)) / progressDrawable.duration;
                    Handler handler = progressDrawable.handler;
                    // On completion phase is pinned at 2.0 and restartRunnable is posted after
                    // restartDelay instead of another frame.
                    if (fraction >= 1.0f) {
                        progressDrawable.phase = 2.0f;
                        progressDrawable.invalidateSelf();
                        handler.postDelayed(progressDrawable.restartRunnable, progressDrawable.restartDelay);
                        return;
                    }
                    // Maps fraction 0..1 to phase -0.5..1.7; 0.3 gives 0.3 × 2.2 - 0.5 = 0.16.
                    progressDrawable.phase = (fraction * 2.2f) - 0.5f;
                    progressDrawable.invalidateSelf();
                    // A 16 ms delay gives roughly 60 frames per second while running stays true.
                    handler.postDelayed(this, 16L);
                    return;
                }
                return;
            case 16:
                ((StaggeredGridLayoutManager) this.target).F0();
// ---- lines 687-792 of the original PollingTask.java
            case 18:
                while (true) {
                    WorkRunner runner = (WorkRunner) this.target;
                    QueuedTask task;
                    // nextTask is taken under the runner's monitor; a null result ends the drain
                    // loop and the run.
                    synchronized (runner) {
                        task = runner.nextTask();
                    }
                    if (task == null) {
                        return;
                    }
                    WorkQueue queue = task.queue;
                    KotlinUtils.checkNotNull(queue);
                    WorkRunner owner = (WorkRunner) this.target;
                    // Timing is taken only when FINE logging is enabled; otherwise startNanos
                    // stays -1 and is never read.
                    boolean isLoggable = WorkRunner.logger.isLoggable(Level.FINE);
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
                            // The failure is logged in finally, so it is written even though the
                            // throwable leaves the loop.
                            if (isLoggable) {
                                CoroutineUtils.log(task, queue, "failed a run in ".concat(CoroutineUtils.formatDuration(System.nanoTime() - startNanos)));
                            }
                        }
                    }
                    // After a successful run the loop goes back for the next task.
                    if (isLoggable) {
                        CoroutineUtils.log(task, queue, "finished run in ".concat(CoroutineUtils.formatDuration(System.nanoTime() - startNanos)));
                    }
                }
            case 19:
                View endIconView = ((TextInputLayout) this.target).s.w;
                /**
                 * jumpDrawablesToCurrentState ends the drawable transitions the click started, so
                 * the icon shows its final state at once.
                 */
                endIconView.performClick();
                endIconView.jumpDrawablesToCurrentState();
                return;
            case 20:
                ActionMenuView actionMenuView = ((Toolbar) this.target).q;
                /**
                 * The overflow menu is shown only when both the menu view q and its presenter J
                 * exist; either being null ends the pass quietly.
                 */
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
                /**
                 * The disconnect reason is built from the client's runtime class name.
                 */
                sessionLogger.disconnect(sessionLogger.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 24:
                ((EventBusHolder) this.target).sink.accept(new ConnectionMessage(4));
                return;
            case 25:
                throw null;
            case 26:
                TimedWakeLock wakeLock = (TimedWakeLock) this.target;
                /**
                 * The whole check-and-release runs under the wake lock's own lock, so no other
                 * holder of that lock can acquire or release in between.
                 */
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.forceRelease();
                        // If the lock is still held after forceRelease, refCount is forced to 1 so
                        // that the single releaseOnce call that follows can release it.
                        if (wakeLock.isHeld()) {
                            wakeLock.refCount = 1;
                            wakeLock.releaseOnce();
                        }
                    }
                }
                return;
            case 27:
                /**
                 * The warning is logged only when tryFail returns true; a false result ends the
                 * pass silently.
                 */
                if (((PendingCall) this.target).tryFail(new IOException("TIMEOUT"))) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 28:
                /**
                 * The listener is read and invoked while holding lock, and a null listener is
                 * skipped.
                 */
                synchronized (((SyncHolder) this.target).lock) {
                    CompletionCallback callback = (CompletionCallback) ((SyncHolder) this.target).listener;
                    if (callback != null) {
                        callback.onComplete();
                    }
                }
