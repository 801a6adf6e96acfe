/*
 * Reads an AnimatorSet's total duration, start delay included, through a single shared instance
 * that holds no state.
 */
package unnamed;

import android.animation.AnimatorSet;

public final class AnimatorDurations {
    public static final AnimatorDurations INSTANCE = new AnimatorDurations();

    public final long getTotalDuration(AnimatorSet animatorSet) {
        Intrinsics.checkNotNullParameter(animatorSet, "animatorSet");
        return animatorSet.getTotalDuration();
    }
}
