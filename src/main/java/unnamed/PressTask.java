/*
 * Runs one of two delayed actions for a ForwardingListener, chosen by the type given at
 * construction. Type 0 only asks the view's parent not to intercept touches; any other type acts
 * as the long-press trigger. That path clears pending callbacks and, if the view is enabled and
 * not long-clickable and forwarding starts, cancels the view's touch with a synthetic event and
 * marks the listener as forwarding.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class PressTask implements Runnable {
    public final int type;
    public final ForwardingListener value;

    public PressTask(ForwardingListener value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (type) {
            case 0: {
                // Keep the parent from stealing the touch stream.
                ViewParent parent = this.value.view.getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return;
            }
            default: {
                // Long press: cancel the view's own touch handling and start forwarding.
                ForwardingListener listener = this.value;
                listener.clearCallbacks();
                View view = listener.view;
                if (view.isEnabled() && !view.isLongClickable() && listener.onForwardingStarted()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    long now = SystemClock.uptimeMillis();
                    // Down time and event time are both the current uptime, with zero coordinates
                    // and meta state; the event is recycled right after delivery.
                    MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0F, 0.0F, 0);
                    view.onTouchEvent(event);
                    event.recycle();
                    listener.forwarding = true;
                }
                return;
            }
        }
    }
}
