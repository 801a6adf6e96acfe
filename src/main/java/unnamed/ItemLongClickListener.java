package unnamed;

import android.view.View;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;



import shop.bragateam.dramas.net.Comment;
import shop.bragateam.dramas.net.NotifItem;
import shop.bragateam.dramas.ui.NotificationCenterActivity;

/**
 * One listener type serves two long-click targets (comments and notifications). The constructor's argument order must match
 * the casts in the chosen branch, or a ClassCastException is thrown on long click.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    // Selects which of the long-click actions below this instance performs
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ItemLongClickListener(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Only kinds 0 and 1 are matched explicitly. Any other value is treated as the
        // poster-adapter case.
        switch (this.kind) {
            case 0:
                Fragment sheet = (CommentsSheet) this.first;
                CommentViewHolder2 h = (CommentViewHolder2) this.second;
                Comment c = (Comment) this.third;
                PopupMenu popupMenu = new PopupMenu(sheet.requireContext(), h.root);
                popupMenu.getMenu().add("📋  Copiar").setOnMenuItemClickListener(new MenuClickListener(sheet, 0, c));
                // Only the author's own comments get the delete option. Copy is always offered.
                if (c.getMine()) {
                    popupMenu.getMenu().add("🗑  Apagar").setOnMenuItemClickListener(new MenuClickListener(sheet, 1, h));
                }
                popupMenu.show();
                return true;
            case 1:
                NotificationCenterActivity activity = (NotificationCenterActivity) this.first;
                NotificationHolder h2 = (NotificationHolder) this.second;
                NotifItem n = (NotifItem) this.third;
                PopupMenu popupMenu2 = new PopupMenu(activity, h2.root);
                popupMenu2.getMenu().add("🗑  Apagar").setOnMenuItemClickListener(new MenuClickListener(activity, 2, n));
                popupMenu2.show();
                return true;
            default:
                // Kind 2 was the long-press info dialog of an older poster adapter (placeholder,
                // extra and compact hooks that PosterAdapter no longer has); nothing creates this
                // listener with that kind any more, since PosterAdapter handles its own long press.
                return false;
        }
    }
}
