/*
 * Click handler for a group member entry, with behavior picked by kind. Kind 0 builds an options
 * dialog; any other kind opens the author's profile through ProfileNavigator. The dialog entries
 * are label/action pairs. Labels feed the dialog, and the same list goes to OptionClickListener,
 * so a tapped item index lines up with the pair at that position.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import androidx.appcompat.app.AlertDialog;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.net.GroupAuthor;
import shop.bragateam.dramas.net.GroupCard;
import shop.bragateam.dramas.ui.GroupActivity;
import shop.bragateam.dramas.ui.PublicProfileActivity;

public final class MemberClickListener implements View.OnClickListener {
    // 0: member options menu, otherwise open the author's profile
    public final int kind;
    public final GroupActivity activity;
    public final GroupAuthor author;

    public MemberClickListener(GroupActivity activity, GroupAuthor groupAuthor, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.author = groupAuthor;
    }

    public final void onClick(View view) {
        GroupAuthor author = this.author;
        GroupActivity activity = this.activity;
        switch (this.kind) {
            case 0:
             Intrinsics.checkNotNullParameter(activity, "this$0");
             Intrinsics.checkNotNullParameter(author, "$m");
             GroupCard card = activity.group;
             // The user can moderate if the loaded group says so, or if they are signed in (id not
             // 0) and own the group. A null group falls back to the ownership check alone.
             boolean canModerate = (card != null && card.getICanMod()) || GroupActivity.currentUserId() != 0 && GroupActivity.currentUserId() == activity.owner;
             ArrayList arrayList = new ArrayList();
             // "View profile" is always the first entry, so the dialog has it even for users who
             // cannot moderate.
             arrayList.add(new Pair("👤  Ver perfil", new MenuAction(activity, author, 0)));
             // Moderation entries are never offered for the owner or for the current user.
             // "Promote" appears only for non-moderators, and "kick" appears for any other member.
             if (canModerate && author.getUid() != activity.owner && author.getUid() != GroupActivity.currentUserId()) {
              if (!activity.mods.contains(author.getUid())) {
               arrayList.add(new Pair("⭐  Promover a moderador", new MenuAction(activity, author, 1)));
              }
              arrayList.add(new Pair("🥾  Expulsar do grupo", new MenuAction(activity, author, 2)));
             }
             AlertDialog.Builder builder = new AlertDialog.Builder(activity);
             String name = author.getName();

             // A missing name falls back to a generic dialog title.
             if (name == null) name = "Membro";

             AlertDialog.Builder dialog = builder.setTitle(name);
             // Labels are copied in list order. A moderator viewing a plain member gets three
             // items at indices 0..2, matching MenuAction kinds 0, 1 and 2. If that member is
             // already a moderator there are two items, and the second maps to kind 2.
             ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
             Iterator it = arrayList.iterator();
             while (it.hasNext()) {
              labels.add((String) ((Pair) it.next()).getFirst());
             }
             dialog.setItems((CharSequence[]) labels.toArray(new String[0]), new OptionClickListener(0, arrayList));
             dialog.show();
             return;

            // Case 1 and the default case behave identically.
            case 1:
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(author, "$a");
            ProfileNavigator.open(activity, author.getUid());
            return;

            default:
            Intrinsics.checkNotNullParameter(activity, "this$0");
            Intrinsics.checkNotNullParameter(author, "$a");
            ProfileNavigator.open(activity, author.getUid());
        }
    }
}
