/*
 * Runs when the add button on a friend row in group settings is tapped. It puts the friend's uid
 * in the shared pending set, redraws that row, and then starts AddGroupMember in a coroutine. The
 * listener passes the same pending and added sets, shown and all lists, search field, label and
 * adData holder into that coroutine. Because the coroutine receives these objects and not copies
 * of their contents, changes it makes to them are visible to any other code that holds the same
 * objects.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import shop.bragateam.dramas.net.FriendUser;
import shop.bragateam.dramas.ui.GroupSettingsActivity;

public final class GroupAddClickListener implements View.OnClickListener {
    public final HashSet pending;
    public final FriendUser friend;
    public final FriendInviteAdapter adapter;
    public final GroupSettingsActivity activity;
    public final HashSet added;
    public final String displayName;
    public final EditText searchField;
    public final ArrayList shown;
    public final ArrayList all;
    public final TextView label;
    public final Ref.ObjectRef adData;
    /**
     * This is the row's view holder; it is used only to find the row's current adapter position.
     */
    public final AvatarViewHolder selection;

    public GroupAddClickListener(HashSet pending, FriendUser friend, AvatarViewHolder avatarViewHolder, FriendInviteAdapter friendInviteAdapter, GroupSettingsActivity groupSettingsActivity,
            HashSet added, String display, EditText searchField, ArrayList shown, ArrayList all, TextView label, Ref.ObjectRef adData) {
        this.pending = pending;
        this.friend = friend;
        this.selection = avatarViewHolder;
        this.adapter = friendInviteAdapter;
        this.activity = groupSettingsActivity;
        this.added = added;
        this.displayName = display;
        this.searchField = searchField;
        this.shown = shown;
        this.all = all;
        this.label = label;
        this.adData = adData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HashSet pending = this.pending;
        // Each checkNotNullParameter call throws right away if a captured value is null.
        // searchField and label are passed on without this check.
        Intrinsics.checkNotNullParameter(pending, "$pending");
        FriendUser friend = this.friend;
        Intrinsics.checkNotNullParameter(friend, "$f");
        RecyclerView.ViewHolder holder = this.selection;
        Intrinsics.checkNotNullParameter(holder, "$h");
        RecyclerView.Adapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        GroupSettingsActivity groupSettings = this.activity;
        Intrinsics.checkNotNullParameter(groupSettings, "this$1");
        HashSet added = this.added;
        Intrinsics.checkNotNullParameter(added, "$added");
        String display = this.displayName;
        Intrinsics.checkNotNullParameter(display, "$display");
        ArrayList shown = this.shown;
        Intrinsics.checkNotNullParameter(shown, "$shown");
        ArrayList all = this.all;
        Intrinsics.checkNotNullParameter(all, "$all");
        Ref.ObjectRef adData = this.adData;
        Intrinsics.checkNotNullParameter(adData, "$ad");

        // The uid is marked pending before the row is refreshed and before the coroutine starts. A
        // second tap adds the same uid, which HashSet ignores.
        pending.add(friend.getUid());
        int pos = holder.getBindingAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, returned when the holder is no longer bound to an
        // adapter item. In that case only the row refresh is skipped; the coroutine still starts.
        if (pos != -1) {
            adapter.notifyItemChanged(pos);
        }
        // The coroutine belongs to the activity's lifecycleScope, so it is cancelled when the
        // activity is destroyed. It starts at once on that scope's main-thread dispatcher.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(groupSettings), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AddGroupMemberKt.AddGroupMember(groupSettings, friend, pending, added, display, searchField, shown, all, label, adData, c));
    }
}
