/*
 * Transition listener that, when its transition ends, hides one view and makes each view in the
 * list visible.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ViewVisibilityTransition implements TransitionListener {
    public final View view;
    public final ArrayList views;

    public ViewVisibilityTransition(View view, ArrayList views) {
        this.view = view;
        this.views = views;
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        transition.removeListener(this);
        transition.addListener(this);
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionPause() {
    }

    @Override
    public final void onTransitionResume() {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Detaching first means a later run of the same transition does not repeat the visibility
        // changes.
        transition.removeListener(this);

        view.setVisibility(View.GONE);

        ArrayList list = views;
        // The list is read when the transition ends, so views added to it before then are also
        // shown.
        for (int i = 0, size = list.size(); i < size; i++) {
            ((View) list.get(i)).setVisibility(View.VISIBLE);
        }
    }
}
