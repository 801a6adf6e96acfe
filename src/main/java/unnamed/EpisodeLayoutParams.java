/*
 * Margin layout params that add per-child gravity, weight, expanded flag and span index. Every
 * constructor only passes through to the superclass, so these extra fields start at Java defaults
 * (0, 0f, false, 0), even when copying another EpisodeLayoutParams.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class EpisodeLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public float weight;
    public boolean expanded;
    public int spanIndex;

    public EpisodeLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EpisodeLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public EpisodeLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public EpisodeLayoutParams(int width, int height) {
        super(width, height);
    }
}
