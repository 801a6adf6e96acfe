/*
 * Runs the action paired with the dialog row the user picked: each element of options is a Pair
 * whose second value is a no-argument function that gets invoked.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.ui.GroupActivity;
import shop.bragateam.dramas.ui.GroupSettingsActivity;

public final class OptionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 read GroupActivity.DEFAULT_MODE, any other value
     * reads GroupSettingsActivity.UNSET_ID, and all three then run the same lookup and call.
     */
    public final int variant;
    public final ArrayList options;

    public OptionClickListener(int variant, ArrayList options) {
        this.variant = variant;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList options = this.options;
        switch (this.variant) {
            case 0:
                int defaultMode = GroupActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(options, "$opts");
                ((Function0) ((Pair) options.get(i)).getSecond()).invoke();
                return;
            case 1:
                int defaultMode2 = GroupActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(options, "$opts");
                ((Function0) ((Pair) options.get(i)).getSecond()).invoke();
                return;
            default:
                int unsetId = GroupSettingsActivity.UNSET_ID;
                Intrinsics.checkNotNullParameter(options, "$opts");
                ((Function0) ((Pair) options.get(i)).getSecond()).invoke();
                return;
        }
    }
}
