/*
 * Singleton helpers that pass the AnimatorSet to nz.r with its parameter name, then reverse the
 * set or set its current play time.
 */
package unnamed;

import android.animation.AnimatorSet;

public final class AnimatorSetHelper {
    public static final AnimatorSetHelper INSTANCE = new AnimatorSetHelper();

    public final void reverse(AnimatorSet animatorSet) {
        nz.r(animatorSet, "animatorSet");
        animatorSet.reverse();
    }

    public final void seekTo(AnimatorSet animatorSet, long j) {
        nz.r(animatorSet, "animatorSet");
        // j is the play position in milliseconds from the start of the set.
        animatorSet.setCurrentPlayTime(j);
    }
}
