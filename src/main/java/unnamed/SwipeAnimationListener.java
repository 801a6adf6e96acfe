/*
 * Listens for the end of an animation on a SwipeRefreshLayout, with the action chosen by mode.
 * Mode 0 branches on the layout's s field. Any other mode replaces R with a 150 ms
 * RefreshAnimation of kind 1 and starts it on J.
 */
package unnamed;

import android.view.animation.Animation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeAnimationListener implements Animation.AnimationListener {
    public final SwipeRefreshLayout refreshLayout;
    public final int mode;

    public SwipeAnimationListener(SwipeRefreshLayout refreshLayout, int mode) {
        this.mode = mode;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0: {
                // When s is set, P is made fully opaque and started, r.refresh() runs only if U is
                // set and r exists, and D records J's top; otherwise l() runs.
                if (refreshLayout.s) {
                    refreshLayout.P.setAlpha(255);
                    refreshLayout.P.start();
                    if (refreshLayout.U && refreshLayout.r != null) {
                        refreshLayout.r.refresh();
                    }
                    refreshLayout.D = refreshLayout.J.getTop();
                } else {
                    refreshLayout.l();
                }
                break;
            }
            default: {
                refreshLayout.getClass();
                refreshLayout.R = new RefreshAnimation(refreshLayout, 1);
                refreshLayout.R.setDuration(150L);
                CircleView circleView = refreshLayout.J;
                // The listener is detached before clearAnimation, so clearing the old animation
                // does not notify it, and only then does the new animation start.
                circleView.animationListener = null;
                circleView.clearAnimation();
                refreshLayout.J.startAnimation(refreshLayout.R);
                break;
            }
        }
    }

    private void onFinishAnimation(Animation animation) {}
    private void onResetAnimation(Animation animation) {}
    private void onHideAnimation(Animation animation) {}
    private void onRevealAnimation(Animation animation) {}
}
