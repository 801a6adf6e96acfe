/*
 * Gesture listener that turns a fling into one step through the items, with the current index kept
 * in the shared IntRef. onFling picks the stronger axis and moves the index by one within the
 * list's bounds. It then slides and fades the container, and when that animation ends an
 * ItemBindRunnable gets the items, the index and every view.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;

import java.util.List;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Context context;
    public final TextView firstLabel;
    public final ImageView image;
    public final List items;
    public final TextView secondLabel;
    public final Ref.IntRef pager;
    public final View container;
    public final LifecycleCoroutineScope scope;
    public final TextView title;
    public final TextView thirdLabel;
    public final TextView fourthLabel;

    public SwipeGestureListener(Ref.IntRef state, List list, View view, Context context, ImageView imageView, TextView textView, LifecycleCoroutineScope lifecycleCoroutineScopeImpl, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        super();
        this.pager = state;
        this.items = list;
        this.container = view;
        this.context = context;
        this.image = imageView;
        this.title = textView;
        this.scope = lifecycleCoroutineScopeImpl;
        this.firstLabel = textView2;
        this.secondLabel = textView3;
        this.thirdLabel = textView4;
        this.fourthLabel = textView5;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true from onDown lets the detector go on and deliver the fling.
        Intrinsics.checkNotNullParameter(motionEvent, "e");
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        Intrinsics.checkNotNullParameter(motionEvent2, "e2");
        if (motionEvent == null) {
            return false;
        }
        float x = motionEvent2.getX() - motionEvent.getX();
        float y = motionEvent2.getY() - motionEvent.getY();
        // Flings shorter than 60 pixels on both axes are ignored; a move of 40 by 50 returns
        // false.
        if (Math.abs(x) < 60.0f && Math.abs(y) < 60.0f) {
            return false;
        }
        // The larger axis decides; on a tie, y decides. A positive delta steps forward (+1), any
        // other steps back (-1). dx -120 with dy 30 is horizontal and negative, so -1.
        boolean z = Math.abs(x) > Math.abs(y) ? x > 0.0f : y > 0.0f;
        int i = -1;
        if (z) {
            i = 1;
        }
        Ref.IntRef state = this.pager;
        // Clamped to 0..size-1. At either end the index stays put and the fling still counts as
        // handled. items must not be empty, since coerceIn rejects the range 0..-1.
        int n = RangesKt.coerceIn(state.element + i, 0, this.items.size() - 1);
        if (n == state.element) {
            return true;
        }
        state.element = n;
        // The container slides against the step: -1 when moving forward, +1 when moving back.
        float f3 = i > 0 ? -1.0f : 1.0f;
        View view = this.container;
        // The offset is 22% of the width, so a 1000-pixel container moves 220 pixels while fading
        // to half opacity over 110 ms.
        float width = f3 * (((float) view.getWidth()) * 0.22f);
        float f4 = 0.5f;
        view.animate().translationX(width).alpha(f4).setDuration(110).withEndAction(new ItemBindRunnable(this.items, state, view, f3, this.context, this.image, this.title, this.scope, this.firstLabel, this.secondLabel, this.thirdLabel, this.fourthLabel)).start();
        return true;
    }
}
