package unnamed;

import shop.bragateam.dramas.net.Title;
import shop.bragateam.dramas.ui.MainActivity;

public final class TitlePickHandler extends zA implements Callback2 {
    public final int kind;
    public final MainActivity activity;
    public final AlertDialog2 dialog;

    public TitlePickHandler(MainActivity activity, AlertDialog2 dialog, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object value) {
        AlertDialog2 dialog = this.dialog;
        MainActivity activity = this.activity;
        int kind = this.kind;
        Title title = (Title) value;
        switch (kind) {
            case 0:
                boolean shown = MainActivity.promoShown;
                activity.checkAgeThenOpen(title);
                dialog.dismiss();
                return pZ.r;
            default:
                MainActivity.openTitle(activity, title);
                dialog.dismiss();
                return pZ.r;
        }
    }
}
