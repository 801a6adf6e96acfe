/*
 * Handles a button click inside a player dialog. Both branches dismiss the dialog first. Mode 0
 * then calls checkSessionAndLoad(true, true) on the DoramaPlayerActivity, and any other mode
 * finishes the activity.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.ui.DoramaPlayerActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final DoramaPlayerActivity activity;

    public DialogClickListener(AlertDialog alertDialog, DoramaPlayerActivity doramaPlayerActivity, int mode) {
        this.mode = mode;
        this.dialog = alertDialog;
        this.activity = doramaPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        DoramaPlayerActivity activity = this.activity;
        AlertDialog dlg = this.dialog;
        switch (mode) {
            case 0:
                int retryDelay = DoramaPlayerActivity.STABILITY;
                // These checks throw before dismiss, so a null dialog or activity fails without
                // closing anything or touching the activity.
                Intrinsics.checkNotNullParameter(dlg, "$dlg");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                dlg.dismiss();
                activity.checkSessionAndLoad(true, true);
                return;
            default:
                int exitDelay = DoramaPlayerActivity.STABILITY;
                Intrinsics.checkNotNullParameter(dlg, "$dlg");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                dlg.dismiss();
                activity.finish();
                return;
        }
    }
}
