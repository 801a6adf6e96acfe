/*
 * Animator listener that toggles the owner target's animating flag. Type 0 sets it true when an
 * animation starts, and type 1 sets it false when one ends. Every other combination falls through
 * to the adapter's empty callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorHandler extends AnimatorListenerAdapter {
   public final int animationType;
   public final AnimatedView owner;

   public AnimatorHandler(AnimatedView owner, int animationType) {
      this.animationType = animationType;
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      switch(this.animationType) {
      case 1:
         this.owner.target.setAnimating(false);
         break;
      default:
         super.onAnimationEnd(animator);
         break;
      }

   }

   @Override
   public void onAnimationStart(Animator animator) {
      switch(this.animationType) {
      case 0:
         this.owner.target.setAnimating(true);
         break;
      default:
         super.onAnimationStart(animator);
      }

   }
}
