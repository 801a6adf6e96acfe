/*
 * Groups the seven views of the rooms browser screen so the activity can pass them around as one
 * object. The constructor only stores its arguments, and the public final fields cannot be
 * reassigned afterwards.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

/** Views of activity_rooms_browser, looked up by RoomsBrowserActivity. */
public final class RoomsBrowserViews {
    public final FrameLayout root;
    public final ImageButton backButton;
    public final LinearLayout emptyView;
    public final TextView emptyButton;
    public final TextView indexView;
    public final ProgressBar loadingBar;
    public final ViewPager2 pager;

    /**
     * Arguments are stored as given, with no null check; the caller does the lookups and must pass
     * the views in this order.
     */
    public RoomsBrowserViews(FrameLayout root, ImageButton backButton, LinearLayout emptyView, TextView emptyButton,
                             TextView indexView, ProgressBar loadingBar, ViewPager2 pager) {
        this.root = root;
        this.backButton = backButton;
        this.emptyView = emptyView;
        this.emptyButton = emptyButton;
        this.indexView = indexView;
        this.loadingBar = loadingBar;
        this.pager = pager;
    }
}
