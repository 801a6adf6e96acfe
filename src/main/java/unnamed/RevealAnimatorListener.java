/*
 * Keeps a RevealController's animation state in step with an animator. On start it sets state 3,
 * and on end it sets 1 for mode 0 and 2 for any other mode. When the controller has postPending
 * set, the end handler posts the controller's pendingAction through the RevealTarget and clears
 * the flag. The deferred action is therefore posted at most once for each time the flag is set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final RevealController owner;
    public final RevealTarget handler;

    public RevealAnimatorListener(RevealController owner, RevealTarget handler, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0: {
                RevealController controller = this.owner;
                controller.setAnimationState(1);
                // Clearing the flag after posting keeps a later animation end from posting the
                // same pendingAction again.
                if (controller.postPending) {
                    this.handler.post(controller.pendingAction);
                    controller.postPending = false;
                }
                break;
            }
            case 1: {
                RevealController controller = this.owner;
                controller.setAnimationState(2);
                if (controller.postPending) {
                    this.handler.post(controller.pendingAction);
                    controller.postPending = false;
                }
                break;
            }
            default: {
                RevealController controller = this.owner;
                controller.setAnimationState(2);
                if (controller.postPending) {
                    this.handler.post(controller.pendingAction);
                    controller.postPending = false;
                }
            }
        }

    }

    @Override
    public final void onAnimationStart(Animator animator) {
        RevealController controller = this.owner;
        int state;
        // Every mode maps to 3, so only onAnimationEnd tells the modes apart.
        switch (this.mode) {
            case 0:
                state = 3;
                break;
            case 1:
                state = 3;
                break;
            default:
                state = 3;
        }

        controller.setAnimationState(state);
    }
}
