/*
 * Click handler for FilterActivity buttons, with its branch chosen by the mode given at
 * construction. The reset branch writes the activity's filter fields directly, then rebuilds its
 * chip groups and reapplies the filters.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.ui.FilterActivity;

/**
 * Mode 0 closes the filter screen. Any other mode resets the category, audio kind and age filter.
 */
public final class FilterClickListener implements View.OnClickListener {
    public final FilterActivity activity;
    public final int mode;

    public FilterClickListener(FilterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int mode = this.mode;
        FilterActivity activity = this.activity;
        switch (mode) {
            case 0:
                int closeFlag = FilterActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            default:
                int resetFlag = FilterActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Category and age are cleared to empty strings, while the audio kind goes back to
                // "all" rather than empty.
                activity.categorySlug = "";
                activity.audioKind = "all";
                activity.ageFilter = "";
                // The fields are set before the chips are rebuilt and the filters applied, so
                // those calls see the cleared values.
                activity.buildAudioChips();
                activity.buildAgeChips();
                activity.applyFilters();
                return;
        }
    }
}
