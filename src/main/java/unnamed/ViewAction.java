/*
 * Applies one fixed change to a view when run, chosen by kind. Kinds 1, 2 and 4 hide the view and
 * kind 3 shows it. Kind 0 hides it and resets its translation and alpha, and kind 5 animates its
 * scale back to 1 with an overshoot. Any other kind asks the input method to show the keyboard for
 * the view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;

import shop.bragateam.dramas.ui.ChatActivity;
import shop.bragateam.dramas.ui.DoramaPlayerActivity;
import shop.bragateam.dramas.ui.FeedActivity;
import shop.bragateam.dramas.ui.PublicProfileActivity;

public final class ViewAction implements Runnable {
    public final View view;
    public final int kind;

    public ViewAction(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                final View view = this.view;
                // Resetting translation and alpha after hiding means the next time the view is
                // shown it starts at its normal position and full opacity.
                view.setVisibility(View.GONE);
                view.setTranslationY(0f);
                view.setAlpha(1f);
                break;
            }
            case 1: {
                final View view = this.view;
                view.setVisibility(View.GONE);
                break;
            }
            case 2: {
                final View view = this.view;
                view.setVisibility(View.GONE);
                break;
            }
            case 3: {
                final View view = this.view;
                view.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                this.view.setVisibility(View.GONE);
                break;
            }
            case 5: {
                // Overshoot tension 3 carries the scale past 1 before it settles, over 280 ms.
                this.view.animate().scaleX(1f).scaleY(1f).setInterpolator(new OvershootInterpolator(3f)).setDuration(280L).start();
                break;
            }
            default: {
                final View view = this.view;
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
                break;
            }
        }
    }
}
