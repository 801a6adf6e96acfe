/*
 * Applies the player resize mode chosen from a dialog option. It then refreshes the activity's
 * bands effect, closes the dialog and shows a toast with the option's label.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.ui.WatchPartyActivity;

public final class ResizeClickListener implements View.OnClickListener {
    public final WatchPartyActivity activity;
    public final int resizeMode;
    public final AlertDialog dialog;
    public final String label;

    public ResizeClickListener(WatchPartyActivity activity, int resizeMode, AlertDialog dialog, String label) {
        this.activity = activity;
        this.resizeMode = resizeMode;
        this.dialog = dialog;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        int i = WatchPartyActivity.NO_FLAGS;
        WatchPartyActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        AlertDialog dlg = this.dialog;
        Intrinsics.checkNotNullParameter(dlg, "$dlg");
        String label = this.label;
        Intrinsics.checkNotNullParameter(label, "$label");
        ScreenViews screenViews = this$0.binding;
        // If the activity's binding has not been set yet, nothing is changed and an
        // uninitialized-property exception is thrown instead.
        if (screenViews != null) {
            // The new mode is set before the effect is refreshed and the dialog is dismissed.
            screenViews.playerView.setResizeMode(this.resizeMode);
            this$0.updateBandsEffect();
            dlg.dismiss();
            this$0.showToast("Tela: ".concat(label));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("b");
        throw null;
    }
}
