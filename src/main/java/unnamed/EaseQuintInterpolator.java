/*
 * Quintic easing interpolator whose curve is chosen by a type code given to the constructor.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class EaseQuintInterpolator implements Interpolator {
    public final int type;

    public EaseQuintInterpolator(int i) {
        this.type = i;
    }

    // Type 0 eases in; every other type eases out.
    @Override
    public final float getInterpolation(float input) {
        switch (this.type) {
            case 0:
                // Eases in: an input of 0.5 gives 0.03125, so the motion starts slowly.
                return input * input * input * input * input;
            case 1:
                // Eases out with t = input - 1 and output t^5 + 1. Input 0 gives 0, input 1 gives
                // 1, and input 0.5 gives -0.03125 + 1 = 0.96875.
                float t = input - 1.0f;
                return (t * t * t * t * t) + 1.0f;
            case 2:
                float t2 = input - 1.0f;
                return (t2 * t2 * t2 * t2 * t2) + 1.0f;
            default:
                float t3 = input - 1.0f;
                return (t3 * t3 * t3 * t3 * t3) + 1.0f;
        }
    }
}
