/*
 * Runnable holding one TextView, with kind choosing the action. 0 hides the view, 1 animates it
 * back to full scale with an overshoot, and any other value starts an endless shimmer sweep across
 * its text. The sweep animator follows the view's attachment: a detach cancels it, and a later
 * attach starts it again if it is not running.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import shop.bragateam.dramas.ui.FeedActivity;
import shop.bragateam.dramas.ui.VipActivity;

public final class ViewAnimationRunnable implements Runnable {
    public final TextView view;
    public final int kind;

    public ViewAnimationRunnable(TextView textView, int kind) {
        this.kind = kind;
        this.view = textView;
    }

    @Override
    public final void run() {
        TextView tv = this.view;
        switch (this.kind) {
            case 0:
                int i = FeedActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(tv, "$ps");
                // GONE, so the view also gives up its layout space.
                tv.setVisibility(View.GONE);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(tv, "$tv");
                // An OvershootInterpolator goes briefly past scale 1 before settling, over 240 ms.
                tv.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new OvershootInterpolator()).setDuration(240).start();
                return;
            default:
                int i3 = VipActivity.ZERO;
                Intrinsics.checkNotNullParameter(tv, "$tv");
                CharSequence text = tv.getText();
                if (text != null) {
                    String str = text.toString();
                    if (str == null) {
                        return;
                    }
                    // Text width in pixels, at least 1, so the range and the updater never get
                    // zero.
                    float j = RangesKt.coerceAtLeast(tv.getPaint().measureText(str), 1.0f);
                    // The range covers three text widths, from -j to 2j; a 150-pixel text runs
                    // from -150 to 300 every 2200 ms.
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(-j, j * 2.0f);
                    ofFloat.setDuration(2200);
                    // Repeats forever; cancelled when the text view leaves its window.
                    ofFloat.setRepeatCount(ValueAnimator.INFINITE);
                    ofFloat.setInterpolator(new LinearInterpolator());
                    ofFloat.addUpdateListener(new ShimmerGradientUpdater(tv, j));
                    ofFloat.start();
                    tv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View attachedView) {
                            // The listener is added after start, so an attach while the animator
                            // is still started does nothing; after a detach cancels it, the next
                            // attach starts it again.
                            if (!ofFloat.isStarted()) {
                                ofFloat.start();
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View attachedView) {
                            ofFloat.cancel();
                        }
                    });
                    return;
                }
                return;
        }
    }
}
