/*
 * Forwards the popup window's dismiss event to PopupOwner.onPopupDismissed.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final PopupOwner host;

    public PopupDismissListener(PopupOwner host) {
        this.host = host;
    }

    @Override
    public final void onDismiss() {
        host.onPopupDismissed();
    }
}
