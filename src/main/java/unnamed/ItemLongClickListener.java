/*
 * Handles long presses on three kinds of list items, choosing the behavior by the kind code given
 * at construction. Kind 0 pops a copy/delete menu on a comment, and kind 1 pops a delete menu on a
 * notification. Any other kind either forwards to the poster adapter's placeholder callback or
 * opens an info dialog over the adapter's titles. In that dialog one mutable index holder is
 * shared by the watch button, the swipe detector and the binder, so all of them refer to the same
 * current title. Every path returns true, consuming the long press.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import shop.bragateam.dramas.net.Comment;
import shop.bragateam.dramas.net.NotifItem;
import shop.bragateam.dramas.net.Title;
import shop.bragateam.dramas.ui.NotificationCenterActivity;

public final class ItemLongClickListener implements View.OnLongClickListener {
    // Selects which of the long-click actions below this instance performs
    public final int kind;
    /**
     * The three untyped fields are cast according to kind: for kind 0 they hold the comments
     * sheet, its view holder and the comment; for kind 1 the activity, the holder and the
     * notification; otherwise the adapter, the title and the poster holder.
     */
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
        switch (this.kind) {
            case 0:
                Fragment sheet = (CommentsSheet) this.first;
                CommentViewHolder2 h = (CommentViewHolder2) this.second;
                Comment c = (Comment) this.third;
                PopupMenu popupMenu = new PopupMenu(sheet.requireContext(), h.root);
                popupMenu.getMenu().add("📋  Copiar").setOnMenuItemClickListener(new MenuClickListener(sheet, 0, c));
                // Delete is offered only for comments the user authored, while copy is always
                // offered; the delete handler gets the holder rather than the comment.
                if (c.getMine()) {
                    popupMenu.getMenu().add("🗑  Apagar").setOnMenuItemClickListener(new MenuClickListener(sheet, 1, h));
                }
                popupMenu.show();
                return true;
            case 1:
                NotificationCenterActivity activity = (NotificationCenterActivity) this.first;
                NotificationHolder h2 = (NotificationHolder) this.second;
                NotifItem n = (NotifItem) this.third;
                // Notifications offer only delete, handled by the activity with action code 2.
                PopupMenu popupMenu2 = new PopupMenu(activity, h2.root);
                popupMenu2.getMenu().add("🗑  Apagar").setOnMenuItemClickListener(new MenuClickListener(activity, 2, n));
                popupMenu2.show();
                return true;
            default:
                PosterAdapter adapter = (PosterAdapter) this.first;
                Title t = (Title) this.second;
                RecyclerView.ViewHolder h3 = (PosterViewHolder) this.third;
                // A placeholder callback on the adapter takes precedence: when set, it receives
                // the title and no dialog is built.
                Function1<Title, Unit> clickListener2 = adapter.onPlaceholderClick;
                if (clickListener2 != null) {
                    clickListener2.invoke(t);
                } else {
                    Function2<Title, View, Unit> clickListener22 = adapter.extra;
                    Function0<Unit> removeAction;
                    String removeLabel;
                    // The remove action comes from the adapter's two-argument callback with a
                    // fixed label, or else from its long-click callback when the adapter is
                    // compact; with neither, the remove row is hidden further down.
                    if (clickListener22 != null) {
                        removeAction = () -> clickListener22.invoke(t, view);
                        removeLabel = "Remover da coleção";
                    } else if (adapter.compact && adapter.onLongClick != null) {
                        removeAction = () -> adapter.onLongClick.invoke(t);
                        removeLabel = null;
                    } else {
                        removeLabel = null;
                        removeAction = null;
                    }
                    // Clamp the holder's position into the list bounds: position -1 with 5 items
                    // gives 0, position 7 gives 4, and an empty list (last is -1) uses the range
                    // 0..0, giving 0.
                    int position = h3.getAdapterPosition();
                    List<Title> list = adapter.items;
                    int last = list.size() - 1;
                    int b = RangesKt.coerceIn(position, 0, last < 0 ? 0 : last);
                    Context context = h3.itemView.getContext();
                    // Play requests are routed through the adapter's own click handler with action
                    // code 26, reusing the long-pressed view.
                    Function1<Title, Unit> playAction = title -> {
                        new ActionClickListener2(adapter, 26, title).onClick(view);
                        return Unit.INSTANCE;
                    };
                    // With an empty list no dialog appears, yet the long press is still consumed.
                    if (!list.isEmpty()) {
                        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
                        AlertDialog dialog = new AlertDialog.Builder(context).setView(inflate).create();
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // Color 0 is fully transparent, so only the inflated layout's own
                            // background shows around the dialog content.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                        }
                        // The scope stays null when the context is not a ComponentActivity. It is
                        // passed on as null.
                        ComponentActivity lifecycleActivity = context instanceof ComponentActivity ? (ComponentActivity) context : null;
                        LifecycleCoroutineScope closestScope = lifecycleActivity != null ? LifecycleOwnerKt.getLifecycleScope(lifecycleActivity) : null;
                        Ref.IntRef infoState = new Ref.IntRef();
                        // Clamped again against the list size; the list is non-empty here, so the
                        // index stays valid for the list.get call below.
                        infoState.element = RangesKt.coerceIn(b, 0, list.size() - 1);
                        ImageView poster = (ImageView) inflate.findViewById(R.id.infoPoster);
                        TextView favTv = (TextView) inflate.findViewById(R.id.infoFav);
                        TextView shareTv = (TextView) inflate.findViewById(R.id.infoShare);
                        TextView likeTv = (TextView) inflate.findViewById(R.id.infoLike);
                        TextView repostTv = (TextView) inflate.findViewById(R.id.infoRepost);
                        TextView likesTv = (TextView) inflate.findViewById(R.id.infoLikes);
                        // The watch handler receives the list and the same index holder, so it
                        // reads whichever index is current when tapped.
                        inflate.findViewById(R.id.infoWatch).setOnClickListener(new ActionClickListener(dialog, playAction, list, infoState));
                        inflate.findViewById(R.id.infoClose).setOnClickListener(v -> dialog.dismiss());
                        TextView removeRecTv = (TextView) inflate.findViewById(R.id.infoRemoveRecent);
                        if (removeAction != null) {
                            removeRecTv.setVisibility(View.VISIBLE);
                            // A null or blank label keeps the layout's default text.
                            if (removeLabel != null && !StringsKt.isBlank(removeLabel)) {
                                removeRecTv.setText(removeLabel);
                            }
                            removeRecTv.setOnClickListener(new ActionClickListener2(dialog, 18, removeAction));
                        } else {
                            removeRecTv.setVisibility(View.GONE);
                        }
                        // With more than one title, swiping on the poster or the texts switches between them
                        if (list.size() > 1) {
                            GestureDetector gestureDetector = new GestureDetector(context,
                                    new SwipeGestureListener(infoState, list, inflate, context, poster, likesTv, closestScope, shareTv, favTv, likeTv, repostTv));
                            // The detector's result is returned as whether the touch was consumed.
                            View.OnTouchListener touchListener2 = (v, e) -> gestureDetector.onTouchEvent(e);
                            poster.setOnTouchListener(touchListener2);
                            // Views missing from the layout are skipped.
                            for (Object id : CollectionsKt.listOf(new Integer[]{R.id.infoTitle, R.id.infoGenres, R.id.infoMeta})) {
                                View findViewById = inflate.findViewById(((Number) id).intValue());
                                if (findViewById != null) {
                                    findViewById.setOnTouchListener(touchListener2);
                                }
                            }
                        }
                        // Fill the dialog with the title at the clamped index before showing it.
                        TitleInfoBinder.bind(context, poster, inflate, likesTv, closestScope, shareTv, favTv, likeTv, repostTv, list, infoState, list.get(infoState.element));
                        dialog.show();
                    }
                }
                return true;
        }
    }
}
