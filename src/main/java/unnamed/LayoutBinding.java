/*
 * Holds the already-found views of the doramas screen as final public fields, each assigned once
 * in the constructor. It does no lookup of its own, so later code reads exactly what the caller
 * passed in, including any null.
 */
package unnamed;

import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Views of activity_doramas, found by DoramasActivity.onCreate. */
public final class LayoutBinding {
    public final LinearLayout root;
    public final ImageButton back;
    public final LinearLayout genreChips;
    public final LinearLayout sortChips;
    public final HorizontalScrollView sortScroll;
    public final TextView count;
    public final TextView empty;
    public final RecyclerView grid;
    public final ProgressBar loading;
    public final EditText search;
    public final TextView title;

    /**
     * Arguments must follow this exact order. Several neighbours share a type (genreChips and
     * sortChips are LinearLayouts; count, empty and title are TextViews), so a swapped pair still
     * compiles but binds the wrong view.
     */
    public LayoutBinding(LinearLayout root, ImageButton back, LinearLayout genreChips, LinearLayout sortChips,
                         HorizontalScrollView sortScroll, TextView count, TextView empty, RecyclerView grid,
                         ProgressBar loading, EditText search, TextView title) {
        this.root = root;
        this.back = back;
        this.genreChips = genreChips;
        this.sortChips = sortChips;
        this.sortScroll = sortScroll;
        this.count = count;
        this.empty = empty;
        this.grid = grid;
        this.loading = loading;
        this.search = search;
        this.title = title;
    }
}
