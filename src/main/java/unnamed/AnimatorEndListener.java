/*
 * Finishes a SpinnerAnimator run. When its animator ends without a cancel, the listener reads the
 * final animated value. A value of 0 resets the host to state 0 through setState. Any other value
 * sets state 2 and redraws the target view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public boolean cancelled = false;
    public final SpinnerAnimator host;

    public AnimatorEndListener(SpinnerAnimator spinnerAnimator) {
        this.host = spinnerAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Animator calls onAnimationEnd after onAnimationCancel, so the flag skips that one end
        // and is then cleared for the next run.
        if (this.cancelled) {
            this.cancelled = false;
            return;
        }
        SpinnerAnimator spinnerAnimator = this.host;
        if (((Float) spinnerAnimator.animator.getAnimatedValue()).floatValue() == 0.0f) {
            spinnerAnimator.state = 0;
            spinnerAnimator.setState(0);
        } else {
            spinnerAnimator.state = 2;
            spinnerAnimator.targetView.invalidate();
        }
    }
}
