/*
 * Handles a Title picked from a dialog. Kind 0 runs the activity's age check before opening, and
 * any other kind opens the title directly. Both paths then dismiss the dialog and return Unit.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import shop.bragateam.dramas.net.Title;
import shop.bragateam.dramas.ui.MainActivity;

public final class TitlePickHandler extends Lambda implements Function1 {
    public final int kind;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public TitlePickHandler(MainActivity activity, AlertDialog dialog, int kind) {
        // The 1 passed to Lambda is this function's arity, matching the single Title argument of
        // invoke.
        super(1);
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object value) {
        AlertDialog dialog = this.dialog;
        MainActivity activity = this.activity;
        int kind = this.kind;
        Title title = (Title) value;
        switch (kind) {
            case 0:
                boolean shown = MainActivity.promoChecked;
                activity.checkAgeThenOpen(title);
                dialog.dismiss();
                return Unit.INSTANCE;
            default:
                activity.openTitle(title);
                dialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
