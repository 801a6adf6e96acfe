package unnamed;

import android.widget.LinearLayout;

/** The skeleton placeholder block of activity_grid (id skeletonGrid), shown while the grid loads. */
public final class SkeletonGridBinding {
    public final LinearLayout root;

    public SkeletonGridBinding(LinearLayout root) {
        this.root = root;
    }
}
