/*
 * A coordinator behavior that lays out its child normally, then reapplies an offset through an
 * OffsetHelper created on the first layout. Each layout stores the view's laid-out top and left in
 * the helper before applying it. A nonzero pending top offset is handed to the helper once and
 * then cleared.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewOffsetBehavior extends CoordinatorBehavior {
    public OffsetHelper offsetHelper;
    public int pendingTopOffset = 0;

    public ViewOffsetBehavior() {
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        layoutChild(coordinatorLayout, view, i);
        if (this.offsetHelper == null) {
            OffsetHelper offsetHelper = new OffsetHelper();
            offsetHelper.view = view;
            this.offsetHelper = offsetHelper;
        }
        OffsetHelper offsetHelper2 = this.offsetHelper;
        View view2 = (View) offsetHelper2.view;
        offsetHelper2.topOffset = view2.getTop();
        offsetHelper2.leftOffset = view2.getLeft();
        this.offsetHelper.apply();
        OffsetHelper offsetHelper3 = this.offsetHelper;
        int i2 = this.pendingTopOffset;
        // Zero means nothing is pending, so a pending offset of 0 cannot be requested this way.
        if (i2 != 0) {
            if (offsetHelper3.targetTopOffset != i2) {
                offsetHelper3.targetTopOffset = i2;
                offsetHelper3.apply();
            }
            this.pendingTopOffset = 0;
        }
        return true;
    }

    /**
     * Subclasses may override this to lay the child out differently. The default defers to the
     * coordinator layout.
     */
    public void layoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        coordinatorLayout.onLayoutChild(view, i);
    }

    public ViewOffsetBehavior(int i) {
    }
}
