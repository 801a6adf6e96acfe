/*
 * Passes a dialog's dismissal on to the stored fragment's onDismiss, handing over the fragment's
 * own B dialog rather than the interface received.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final androidx.fragment.app.i fragment;

    public DialogDismissListener(androidx.fragment.app.i fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Dialog dialog = this.fragment.B;
        // Nothing is passed on while B is null.
        if (dialog != null) {
            this.fragment.onDismiss(dialog);
        }
    }
}
