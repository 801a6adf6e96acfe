package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import shop.bragateam.dramas.ui.GlassButtonView;

/** Fim da animação de brilho ao pressionar: type 5 = GlassButtonView (faixa volta a parada). */
public final class PressAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int type;

    public PressAnimatorListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (type) {
            case 5: {
                GlassButtonView view = (GlassButtonView) target;
                // -1 means stopped: onDraw skips the band.
                view.shineProgress = -1f;
                view.pressAnimator = null;
                view.invalidate();
                break;
            }
            default:
                break;
        }
    }
}
