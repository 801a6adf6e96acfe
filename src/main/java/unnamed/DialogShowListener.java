/*
 * Show listener that, once the dialog is on screen, replaces the positive button's click handling
 * with an ActionClickListener built from the stored field, name, activity and dialog, with action
 * code 3. The listener is set directly on the button, so a click runs that handler instead of the
 * dialog's own button handling, and closing the dialog is left to the handler.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import shop.bragateam.dramas.ui.GroupSettingsActivity;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final EditText field;
    public final String name;
    public final GroupSettingsActivity activity;

    public DialogShowListener(AlertDialog dialog, EditText field, String name, GroupSettingsActivity activity) {
        this.dialog = dialog;
        this.field = field;
        this.name = name;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        EditText field = this.field;
        String name = this.name;
        GroupSettingsActivity activity = this.activity;
        // The button handler can only be installed once the dialog's views exist
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(field, name, activity, dialog, 3));
    }
}
