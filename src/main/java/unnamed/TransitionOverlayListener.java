/*
 * Animator and transition listener that keeps a view shown in the scene root's overlay during a
 * visibility transition. The overlay view is added when the animation starts in reverse, taken out
 * while paused and put back on resume. It is removed when the animation ends forward, when the
 * transition is cancelled, or on the plain end callback. While the view is added, tagView holds it
 * under the save_overlay_view tag id, and overlayAdded tracks whether removal is still due.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import bragaflix.bg.R;

public final class TransitionOverlayListener extends AnimatorListenerAdapter implements TransitionListener {
    public final VisibilityTransition transition;
    public final ViewGroup sceneRoot;
    public final View overlayView;
    public final View tagView;
    /**
     * Starts true, so a cancel before any start callback still removes the overlay.
     */
    public boolean overlayAdded = true;

    public TransitionOverlayListener(VisibilityTransition transition, ViewGroup sceneRoot, View overlayView, View tagView) {
        super();
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.overlayView = overlayView;
        this.tagView = tagView;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // Only detaches this listener; the overlay is handled by the animation callbacks.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        if (this.overlayAdded) {
            removeOverlay();
        }
    }

    public final void removeOverlay() {
        this.tagView.setTag(R.id.save_overlay_view, null);
        this.sceneRoot.getOverlay().remove(this.overlayView);
        this.overlayAdded = false;
    }

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionPause() {
    }

    @Override
    public void onTransitionResume() {
    }

    @Override
    public void onAnimationStart(Animator animator, boolean z) {
        // z is the animator's reverse flag; only a reversed start adds the overlay and sets the
        // tag.
        if (z) {
            this.tagView.setTag(R.id.save_overlay_view, this.overlayView);
            this.sceneRoot.getOverlay().add(this.overlayView);
            this.overlayAdded = true;
        }
    }

    @Override
    public void onAnimationPause(Animator animator) {
        // Pausing takes the view out of the overlay without clearing the tag or overlayAdded, so
        // resume can put it back.
        this.sceneRoot.getOverlay().remove(this.overlayView);
    }

    @Override
    public void onAnimationResume(Animator animator) {
        View view = this.overlayView;
        if (view.getParent() == null) {
            this.sceneRoot.getOverlay().add(view);
        } else {
            // The view was attached elsewhere meanwhile, so the transition can't continue.
            this.transition.cancel();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator, boolean z) {
        // A forward end removes the overlay; a reversed end leaves it in place.
        if (!z) {
            removeOverlay();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        removeOverlay();
    }
}
