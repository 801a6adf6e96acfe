/*
 * Click handler for a PIN dialog whose action depends on which constructor built it: (Activity,
 * Dialog) sets action 0 and (Dialog, Activity) sets action 1. Action 0 turns the +18 lock off, and
 * any other action closes the dialog and the app's task.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

public final class PinLockDialogClickListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    public final Dialog dialog;

    public PinLockDialogClickListener(Activity activity, Dialog dialog) {
        this.action = 0;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Context activity = this.activity;
                Dialog dialog = this.dialog;
                // Removes the stored pin18 value and resets pin18_fails and pin18_lock to zero in
                // the same dramas preferences. It then clears AgeGate.pinRequired so the in-memory
                // flag matches the stored state.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("dramas", 0);
                sharedPreferences.edit().remove("pin18").apply();
                SharedPreferences lockPreferences = activity.getSharedPreferences("dramas", 0);
                lockPreferences.edit().putInt("pin18_fails", 0).putLong("pin18_lock", 0).apply();
                AgeGate.pinRequired = false;
                Toast.makeText(activity, "Bloqueio +18 desligado.", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                return;
            }
            default: {
                Dialog dialog = this.dialog;
                Activity activity = this.activity;
                dialog.dismiss();
                // finishAffinity closes this activity and those below it in the current task that
                // share its affinity.
                activity.finishAffinity();
                return;
            }
        }
    }

    public PinLockDialogClickListener(Dialog dialog, Activity activity) {
        this.action = 1;
        this.dialog = dialog;
        this.activity = activity;
    }
}
