/*
 * Touch listener that watches a long-clickable view for a drag leaving its bounds, then forwards
 * the rest of the gesture to a popup's list. Before forwarding starts, down posts two PressTask
 * callbacks and up or cancel removes them. A move past the touch slop also removes them, stops the
 * parent from intercepting and asks onForwardingStarted whether to begin. While forwarding, each
 * event is moved into the list's coordinates and given to onForwardedEvent, until the list refuses
 * it or the gesture ends; then dismissPopup decides whether forwarding goes on.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ForwardingListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
    public boolean forwarding;
    public PressTask longPressRunnable;
    public final float touchSlop;
    public final int tapTimeout;
    public final int longPressTimeout;
    public PressTask tapRunnable;
    public final View view;
    /**
     * Scratch array reused for each getLocationOnScreen call, so no array is made per event.
     */
    public final int[] locationBuffer = new int[2];
    /**
     * -1 means no pointer is being tracked.
     */
    public int activePointerId;

    public abstract ListPopup getPopup();

    public abstract boolean onForwardingStarted();

    public ForwardingListener(View view) {
        this.view = view;
        view.setLongClickable(true);
        view.addOnAttachStateChangeListener(this);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        int tapTimeout = ViewConfiguration.getTapTimeout();
        this.tapTimeout = tapTimeout;
        // Midpoint of the system long-press timeout and the tap timeout. With 500 ms and 100 ms
        // this is (500 + 100) / 2 = 300 ms.
        this.longPressTimeout = (ViewConfiguration.getLongPressTimeout() + tapTimeout) / 2;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.forwarding = false;
        this.activePointerId = -1;
        PressTask removeLongPressCallbackTask = this.longPressRunnable;
        if (removeLongPressCallbackTask != null) {
            this.view.removeCallbacks(removeLongPressCallbackTask);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean wasForwarding = this.forwarding;
        View view2 = this.view;
        boolean forwardingNow;
        if (wasForwarding) {
            ListPopup popup = getPopup();
            if (popup != null && popup.isShowing()) {
                CheckableView listView = popup.getListView();
                if (listView != null && listView.isShown()) {
                    // The copy has no history, so the offsets below leave the caller's event
                    // alone. The copy is recycled after use.
                    MotionEvent obtainNoHistory = MotionEvent.obtainNoHistory(motionEvent);
                    int[] location = this.locationBuffer;
                    view2.getLocationOnScreen(location);
                    // Adding this view's screen position gives screen coordinates, and subtracting
                    // the list's gives list coordinates. A touch at x 10 in a view at screen x
                    // 100, over a list at screen x 40, becomes 10 + 100 - 40 = 70.
                    obtainNoHistory.offsetLocation((float) location[0], (float) location[1]);
                    listView.getLocationOnScreen(location);
                    obtainNoHistory.offsetLocation((float) (-location[0]), (float) (-location[1]));
                    boolean handled = listView.onForwardedEvent(obtainNoHistory, this.activePointerId);
                    obtainNoHistory.recycle();
                    int actionMasked = motionEvent.getActionMasked();
                    // Keep forwarding while the list handles the event and the gesture has not ended.
                    if (handled && actionMasked != 1 && actionMasked != 3) {
                        this.forwarding = true;
                        return true;
                    }
                }
            }
            // Reached when no popup or list is shown, the list refused the event, or the gesture
            // ended with up (1) or cancel (3). Forwarding stays on only if dismissPopup returns
            // false, and the version here returns true.
            forwardingNow = !dismissPopup();
        } else {
            forwardingNow = false;
            // A disabled view never starts forwarding.
            if (view2.isEnabled()) {
                switch (motionEvent.getActionMasked()) {
                    // On down, remember the first pointer and post both callbacks. Each PressTask
                    // is made once and reused for later gestures.
                    case 0:
                        this.activePointerId = motionEvent.getPointerId(0);
                        if (this.longPressRunnable == null) {
                            this.longPressRunnable = new PressTask(this, 0);
                        }
                        view2.postDelayed(this.longPressRunnable, (long) this.tapTimeout);
                        if (this.tapRunnable == null) {
                            this.tapRunnable = new PressTask(this, 1);
                        }
                        view2.postDelayed(this.tapRunnable, (long) this.longPressTimeout);
                        break;
                    case 1:
                    case 3:
                        cancelCallbacks();
                        break;
                    case 2:
                        // The tracked pointer may be gone from this event; a negative index is
                        // then ignored.
                        int findPointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                        if (findPointerIndex >= 0) {
                            float x = motionEvent.getX(findPointerIndex);
                            float y = motionEvent.getY(findPointerIndex);
                            float f = this.touchSlop;
                            // The bounds are widened by touchSlop on every side, so a small drift
                            // just outside the view does not count as leaving it.
                            boolean inside = x >= (-f) && y >= (-f)
                                    && x < ((float) (view2.getRight() - view2.getLeft())) + f
                                    && y < ((float) (view2.getBottom() - view2.getTop())) + f;
                            if (!inside) {
                                cancelCallbacks();
                                // Stops ancestors from taking over the gesture once it has left
                                // the view.
                                view2.getParent().requestDisallowInterceptTouchEvent(true);
                                forwardingNow = onForwardingStarted();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            // Sends the view a made-up cancel event (action 3) at 0,0, so the view ends its own
            // handling of the gesture once forwarding begins.
            if (forwardingNow) {
                long uptimeMillis = SystemClock.uptimeMillis();
                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                view2.onTouchEvent(obtain);
                obtain.recycle();
            }
        }
        this.forwarding = forwardingNow;
        // Reports the event as used if forwarding is on now or was on before, so the event that
        // ends forwarding is still used up.
        return forwardingNow || wasForwarding;
    }

    /**
     * Removes both pending callbacks; either one is null until the first down event.
     */
    public final void cancelCallbacks() {
        PressTask tapTask = this.tapRunnable;
        View target = this.view;
        if (tapTask != null) {
            target.removeCallbacks(tapTask);
        }
        PressTask removeLongPressCallbackTask = this.longPressRunnable;
        if (removeLongPressCallbackTask != null) {
            target.removeCallbacks(removeLongPressCallbackTask);
        }
    }

    /**
     * Dismisses the popup if it is showing. Returning true ends forwarding in onTouch; subclasses
     * can override this.
     */
    public boolean dismissPopup() {
        ListPopup popup = getPopup();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        return true;
    }
}
