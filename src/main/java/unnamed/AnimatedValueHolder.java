/*
 * Holds a type code, an optional interpolator, a duration and a mutable progress value that
 * callers set and read back through the interpolator.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class AnimatedValueHolder {
    public final Interpolator interpolator;
    public final int type;
    public final long duration;
    public float progress;

    public AnimatedValueHolder(int i, Interpolator interpolator, long duration) {
        this.type = i;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public long getDuration() {
        return this.duration;
    }

    public float getInterpolatedProgress() {
        Interpolator interpolator = this.interpolator;
        // Without an interpolator the raw progress is returned unchanged, so a progress of 0.5
        // stays 0.5.
        return interpolator != null ? interpolator.getInterpolation(this.progress) : this.progress;
    }

    public int getType() {
        return this.type;
    }

    public void setProgress(float f) {
        this.progress = f;
    }
}
