/*
 * Holds typed references to the views of the grid screen, built by inflate from a freshly inflated
 * layout. inflate looks up each of the eight required children by id in a fixed order. It throws
 * at the first one that is absent, naming that id's resource, and builds the binding only when all
 * are found. The skeleton grid child is wrapped in its own SkeletonGridBinding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import bragaflix.bg.R;

/**
 * The view binding for activity_grid. (The merged build also used this class as a library
 * provider; that role belongs to the library and is not kept here.)
 */
public final class ActivityGridBinding {
    public final LinearLayout rootView;
    public final LinearLayout audioChips;
    public final HorizontalScrollView audioBar;
    public final ImageButton back;
    public final RecyclerView grid;
    public final TextView gridEmpty;
    public final TextView gridTitle;
    public final ProgressBar gridLoading;
    /**
     * A nested binding around the skeleton grid child, whose root is cast to LinearLayout.
     */
    public final SkeletonGridBinding skeletonGrid;

    /**
     * Parameters come in the same order as inflate's lookups, which differs from the field order.
     * The empty-state text comes before the progress bar, and the title comes after it.
     */
    public ActivityGridBinding(LinearLayout linearLayout, HorizontalScrollView horizontalScrollView, LinearLayout linearLayout2, ImageButton imageButton, RecyclerView recyclerView, TextView textView, ProgressBar progressBar, TextView textView2, SkeletonGridBinding skeletonGridHolder) {
        this.rootView = linearLayout;
        this.audioBar = horizontalScrollView;
        this.audioChips = linearLayout2;
        this.back = imageButton;
        this.grid = recyclerView;
        this.gridEmpty = textView;
        this.gridLoading = progressBar;
        this.gridTitle = textView2;
        this.skeletonGrid = skeletonGridHolder;
    }

    public static ActivityGridBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and without attaching, so the returned root is not yet in any
        // view hierarchy.
        View inflate = layoutInflater.inflate(R.layout.activity_grid, null, false);
        // i holds the id currently being looked up, so the exception below can name the first
        // missing view. Each lookup sets it before searching.
        int i = R.id.audioBar;
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(inflate, R.id.audioBar);
        if (horizontalScrollView != null) {
            i = R.id.audioChips;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.audioChips);
            if (linearLayout != null) {
                i = R.id.back;
                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.back);
                if (imageButton != null) {
                    i = R.id.grid;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.grid);
                    if (recyclerView != null) {
                        i = R.id.gridEmpty;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.gridEmpty);
                        if (textView != null) {
                            i = R.id.gridLoading;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.gridLoading);
                            if (progressBar != null) {
                                i = R.id.gridTitle;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.gridTitle);
                                if (textView2 != null) {
                                    i = R.id.skeletonGrid;
                                    // Kept as a plain View because only its presence is checked
                                    // here. It is cast to LinearLayout only when it is wrapped.
                                    View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.skeletonGrid);
                                    if (findChildViewById != null) {
                                        return new ActivityGridBinding((LinearLayout) inflate, horizontalScrollView, linearLayout, imageButton, recyclerView, textView, progressBar, textView2, new SkeletonGridBinding((LinearLayout) findChildViewById));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if gridEmpty is missing, i still
        // holds R.id.gridEmpty and the message ends with that resource name. A root that is not a
        // LinearLayout fails instead with ClassCastException at the constructor call.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
