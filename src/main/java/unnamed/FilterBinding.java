/*
 * Holds the filter screen's views as final fields, filled only by the constructor in argument
 * order, with no null checks.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Views of activity_filter, found by FilterActivity.onCreate. */
public final class FilterBinding {
    public final LinearLayout root;
    public final LinearLayout ageChips;
    public final LinearLayout audioChips;
    public final ImageButton back;
    public final TextView btnClear;
    public final LinearLayout catChips;
    public final RecyclerView grid;
    public final TextView resultCount;
    public final LinearLayout sectionChips;

    /**
     * Five of the nine arguments are LinearLayouts (root and the four chip rows), so passing them
     * in the wrong order still compiles and only shows as chips landing in the wrong row.
     */
    public FilterBinding(LinearLayout root, LinearLayout ageChips, LinearLayout audioChips, ImageButton back,
                         TextView btnClear, LinearLayout catChips, RecyclerView grid, TextView resultCount,
                         LinearLayout sectionChips) {
        this.root = root;
        this.ageChips = ageChips;
        this.audioChips = audioChips;
        this.back = back;
        this.btnClear = btnClear;
        this.catChips = catChips;
        this.grid = grid;
        this.resultCount = resultCount;
        this.sectionChips = sectionChips;
    }
}
