/*
 * Sets up an overflow-styled menu popup for a menu presenter in one of two modes and clears the
 * presenter's matching popup reference on dismissal. Mode 0 shows a submenu and re-anchors to the
 * presenter's overflow button, or to its menu view, when the item is not an action button. Mode 1
 * shows a menu with end-aligned drop-down gravity. Both constructors copy the presenter's popup
 * callback and pass it to the popup host if one already exists.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import bragaflix.bg.R;

public final class OverflowMenuPopup extends AnchoredMenuPopup {
    /**
     * 0 marks the submenu popup and 1 the menu popup; onDismiss uses it to choose which presenter
     * fields to reset.
     */
    public final int mode;
    public final MenuPresenter presenter;


    public OverflowMenuPopup(MenuPresenter menuPresenter, Context context, SubMenuModel menu, View anchor) {
        super(R.attr.actionOverflowMenuStyle, 0, menu, context, anchor, false);
        this.mode = 0;
        this.presenter = menuPresenter;
        // Items not shown as action buttons anchor to the overflow button, or to the menu view if
        // that is null.
        if (!menu.item.isActionButton()) {
            anchor = menuPresenter.overflowButton;
            if (anchor == null) {
                anchor = (View) menuPresenter.menuView;
            }
            this.anchorView = anchor;
        }
        CallbackHolder callback = (CallbackHolder) (this.presenterCallback = menuPresenter.popupCallback);
        PopupMenuHost popupHost = this.popup;
        if (popupHost != null) {
            popupHost.setCallback(callback);
        }
    }

    public OverflowMenuPopup(MenuPresenter menuPresenter, Context context, MenuModel subMenu, View anchorView) {
        super(R.attr.actionOverflowMenuStyle, 0, subMenu, context, anchorView, true);
        this.mode = 1;
        this.presenter = menuPresenter;
        // 8388613 is Gravity.END, which aligns the drop-down with the anchor's end edge.
        this.dropDownGravity = 8388613;

        CallbackHolder callback = (CallbackHolder) (this.presenterCallback = menuPresenter.popupCallback);
        PopupMenuHost popupHost = this.popup;
        if (popupHost != null) {
            popupHost.setCallback(callback);
        }
    }

    @Override
    public final void onDismiss() {
        int ordinal = this.mode;
        if (ordinal != 0) {
            MenuPresenter menuPresenter = this.presenter;
            MenuModel menuModel = menuPresenter.menu;
            if (menuModel != null) {
                // Closes the menu model if there is one, then drops overflowPopup so the presenter
                // no longer refers to this popup.
                menuModel.close(true);
            }
            menuPresenter.overflowPopup = null;
            super.onDismiss();
        } else {
            MenuPresenter menuPresenter = this.presenter;
            menuPresenter.actionButtonPopup = null;
            // Resets the open submenu id to 0 along with the popup reference.
            menuPresenter.openSubMenuId = 0;
            super.onDismiss();
        }
    }
}
