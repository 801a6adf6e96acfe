/*
 * Touch listener that lets a view be dragged sideways and dismissed. Down records the start point
 * and translation. Move follows the finger once the drag passes eight times the slop, and fades
 * the view as it goes. Up or cancel either animates the view off screen and then runs the dismiss
 * callback, or animates it back. The float and boolean holders are shared references, so their
 * values carry from one event to the next.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.FloatRef;
import kotlin.ranges.RangesKt;

public final class SwipeDismissTouchListener implements View.OnTouchListener {
    public final FloatRef downX;
    public final FloatRef startTx;
    public final BooleanRef dragging;
    public final float slop;
    public final Function0 onDismiss;

    public SwipeDismissTouchListener(FloatRef floatRef, FloatRef floatRef2, BooleanRef itemState, float f, Function0 dismissCallback) {
        this.downX = floatRef;
        this.startTx = floatRef2;
        this.dragging = itemState;
        this.slop = f;
        this.onDismiss = dismissCallback;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        FloatRef downX = this.downX;
        Intrinsics.checkNotNullParameter(downX, "$downX");
        FloatRef startTx = this.startTx;
        Intrinsics.checkNotNullParameter(startTx, "$startTx");
        BooleanRef dragging = this.dragging;
        Intrinsics.checkNotNullParameter(dragging, "$dragging");
        Function0 onDismiss = this.onDismiss;
        Intrinsics.checkNotNullParameter(onDismiss, "$onDismiss");
        int action = event.getActionMasked();
        // Down is never consumed, so the view's other touch handling still receives it.
        if (action == 0) {
            downX.element = event.getRawX();
            startTx.element = view.getTranslationX();
            dragging.element = false;
            return false;
        }
        if (action != 1 && action != 3) {
            if (action == 2) {
                float dx = event.getRawX() - downX.element;
                // With a slop of 8, dragging starts only after more than 64 pixels of horizontal
                // travel; once set, the flag stays set until up or cancel.
                if (Math.abs(dx) > slop * 8.0f) {
                    dragging.element = true;
                }
                if (dragging.element) {
                    view.setTranslationX(startTx.element + dx);
                    int width = view.getWidth();
                    // Alpha falls as distance grows relative to width, kept between 0.2 and 1, so
                    // width 400 and translation 200 give 0.5. A width below 1 is treated as 1,
                    // which avoids dividing by zero.
                    view.setAlpha(RangesKt.coerceIn(1.0f - Math.abs(view.getTranslationX()) / (width >= 1 ? width : 1), 0.2f, 1.0f));
                }
                // Move events are consumed only while dragging.
                return dragging.element;
            }
            return false;
        }
        // Dismiss when dragged past about a third of the width, otherwise snap back.
        ViewPropertyAnimator animator;
        if (dragging.element && Math.abs(view.getTranslationX()) > view.getWidth() * 0.34f) {
            // The view flies a full width toward the side it was dragged to over 160 ms, and
            // onDismiss runs only when that animation ends.
            float f = view.getTranslationX() > 0.0f ? view.getWidth() : -(float) view.getWidth();
            animator = view.animate().translationX(f).alpha(0.0f).setDuration(160L).withEndAction(() -> onDismiss.invoke());
        } else {
            animator = view.animate().translationX(0.0f).alpha(1.0f).setDuration(160L);
        }
        animator.start();
        // The flag is reset for the next gesture, but the return value still reports whether this
        // gesture was a drag.
        boolean slipConsumed = dragging.element;
        dragging.element = false;
        return slipConsumed;
    }
}
