/*
 * Listens to both an animator and a transition to keep a view's alpha consistent around a fade. On
 * start it moves a view with overlapping rendering onto a hardware layer and records that it did,
 * so the end callback restores no layer. A cancel, or an end that is not reversed, resets alpha to
 * 1. Pause stores the current alpha in a tag, or 0 for a view that is not visible, and resume
 * clears that tag. The other transition callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import bragaflix.bg.R;

public final class ViewAlphaListener extends AnimatorListenerAdapter implements TransitionCallbacks {
    public boolean layerChanged = false;
    public final View view;

    public ViewAlphaListener(View view) {
        this.view = view;
    }

    @Override
    public final void onTransitionCancel(ViewTransition transition) {
    }

    @Override
    public final void onTransitionEnd(ViewTransition transition) {
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        AlphaCompat.impl.setAlpha(this.view, 1.0f);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // The one-argument end counts as a forward, not reversed, end.
        onAnimationEnd(animator, false);
    }

    @Override
    public final void onTransitionFinish(ViewTransition transition) {
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        View view = this.view;
        // Layer type 0 is LAYER_TYPE_NONE and 2 is LAYER_TYPE_HARDWARE. Only a view without its
        // own layer is switched, so an existing layer is left as it is.
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.layerChanged = true;
            view.setLayerType(2, null);
        }
    }

    @Override
    public final void onTransitionPause() {
        View view = this.view;
        // Visibility 0 is VISIBLE; any other visibility stores 0 as the paused alpha.
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(view.getVisibility() == 0 ? AlphaCompat.impl.getAlpha(view) : 0.0f));
    }

    @Override
    public final void onTransitionResume() {
        this.view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        boolean changed = this.layerChanged;
        View view = this.view;
        if (changed) {
            view.setLayerType(0, null);
        }
        // A reversed animation keeps its final alpha; only a forward end resets it to 1.
        if (!isReverse) {
            AlphaCompatImpl alphaImpl = AlphaCompat.impl;
            alphaImpl.setAlpha(view, 1.0f);
            alphaImpl.getClass();
        }
    }

    @Override
    public final void onTransitionStart(ViewTransition transition) {
    }
}
