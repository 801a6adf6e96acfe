/*
 * Animator listener for one item's animation. If the animation is cancelled, it clears any
 * translation left over. When it ends, it detaches itself and tells the item animator the removal
 * is finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final ItemAnimatorBase adapter;
    public final ViewHolder holder;
    public final int translateX;
    public final View itemView;
    public final int translateY;
    public final ViewPropertyAnimator animator;

    public RemoveAnimatorListener(ItemAnimatorBase itemAnimatorBase, ViewHolder viewHolder, int i, View view, int i2, ViewPropertyAnimator viewPropertyAnimator) {
        this.adapter = itemAnimatorBase;
        this.holder = viewHolder;
        this.translateX = i;
        this.itemView = view;
        this.translateY = i2;
        this.animator = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Only axes that were offset are reset, so an axis that was not moved is left alone.
        if (this.translateX != 0) {
            this.itemView.setTranslationX(0.0f);
        }
        if (this.translateY != 0) {
            this.itemView.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Clearing the listener first stops the reused ViewPropertyAnimator from calling this
        // again on later animations. The holder leaves pendingRemovals before checkFinished, so
        // the check no longer counts it.
        this.animator.setListener(null);
        this.adapter.dispatchRemoveFinished(this.holder);
        this.adapter.pendingRemovals.remove(this.holder);
        this.adapter.checkFinished();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.adapter.getClass();
    }
}
