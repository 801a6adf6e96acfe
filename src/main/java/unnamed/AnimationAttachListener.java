package unnamed;

import android.view.View;
import android.view.animation.Animation;

import bragaflix.bg.R;

/**
 * Views lose their running Animation when detached (e.g. recycled rows): on attach it is started
 * again. kind 0 = avatar frame spin, kind 1 = halo (mode read from the tag_halo_mode tag).
 */
public final class AnimationAttachListener implements View.OnAttachStateChangeListener {
    public final int kind;

    public AnimationAttachListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // A hidden frame or halo has nothing to restart.
        if (v.getVisibility() != View.VISIBLE) return;
        Animation a = v.getAnimation();
        if (a != null && !a.hasEnded()) return;
        if (kind == 0) {
            v.startAnimation(ProfileStyler.spinAnimation());
        } else {
            Object mode = v.getTag(R.id.tag_halo_mode);
            if (mode instanceof String) v.startAnimation(ProfileStyler.haloAnimation((String) mode));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
