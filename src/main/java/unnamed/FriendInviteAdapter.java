/*
 * Binds a list of FriendUser entries into invite rows for a group settings screen, styling each
 * name, avatar, frame and status line through ProfileStyler. Each row's add chip takes one of
 * three states, worked out from two shared uid sets: already a member, already invited, or
 * invitable. Only invitable rows get a GroupAddClickListener. That listener is handed the same
 * sets, lists, search field, counter and adapter holder this adapter was built with, so both work
 * on one shared state.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import bragaflix.bg.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import shop.bragateam.dramas.net.FriendUser;
import shop.bragateam.dramas.ui.GroupSettingsActivity;

public final class FriendInviteAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Rows shown, indexed by adapter position; its size is the item count.
     */
    public final ArrayList value;
    /**
     * Uids already in the group; a match shows a disabled check mark instead of the add chip.
     */
    public final HashSet memberIds;
    public final GroupSettingsActivity activity;
    /**
     * Uids with a pending invite; a match keeps the add chip but dims it to 0.4 alpha and disables
     * it.
     */
    public final HashSet invitedIds;
    public final EditText searchInput;
    public final ArrayList pickedFriends;
    public final TextView counterText;
    public final Ref.ObjectRef adapterHolder;

    /**
     * Stores the given references as they are, so the caller, this adapter and every click
     * listener built here share the same collections and views.
     */
    public FriendInviteAdapter(ArrayList arrayList, HashSet hashSet, GroupSettingsActivity chat, HashSet hashSet2, EditText byModel, ArrayList remoteInput, TextView inline, Ref.ObjectRef adapterHolder) {

        this.value = arrayList;
        this.memberIds = hashSet;
        this.activity = chat;
        this.invitedIds = hashSet2;
        this.searchInput = byModel;
        this.pickedFriends = remoteInput;
        this.counterText = inline;
        this.adapterHolder = adapterHolder;
    }

    @Override // unnamed.RecyclerAdapter
    public final int getItemCount() {
        return this.value.size();
    }

    @Override // unnamed.RecyclerAdapter
    public final void onBindViewHolder(ViewHolder viewHolder, int i) {
        AvatarViewHolder itemHolder = (AvatarViewHolder) viewHolder;
        Object objGet = this.value.get(i);
        Intrinsics.checkNotNullExpressionValue(objGet, "get(...)");
        FriendUser fromResponse = (FriendUser) objGet;
        // Display name falls back from name to nick to the fixed "Usuário" label; the resolved
        // name is also passed to the click listener.
        String friendlyName = fromResponse.getName();
        if (friendlyName == null) {
            friendlyName = fromResponse.getNick();
            if (friendlyName == null) {
                friendlyName = "Usuário";
            }
        }
        TextView textView = itemHolder.nameText;
        textView.setText(friendlyName);
        
        Locale locale = ProfileStyler.localeBrazil;
        // Name colour depends on both the role and the premium flag.
        textView.setTextColor(ProfileStyler.nameColor(fromResponse.getRole(), fromResponse.getPremium()));
        
        boolean isPremium = fromResponse.getPremium();
        String role = fromResponse.getRole();
        fromResponse.getVipMonths();
        ProfileStyler.applyNameIcon(textView, role, isPremium);
        
        ProfileStyler.applyFrame(itemHolder.frameImage, fromResponse.getFrame());
        
        ProfileStyler.bindAvatarDefault(itemHolder.avatarImage, itemHolder.avatarEmoji, fromResponse.getUid(), fromResponse.getAvatar(), fromResponse.getAvatarV());

        // Subtitle prefers "@" plus the handle. A null or blank handle falls back to the status
        // text, or to a fixed community label when status is null too.
        String str = fromResponse.getHandle();
        String subText;
        if (str == null || StringsKt.isBlank(str)) {
            subText = fromResponse.getStatus() != null ? ProfileStyler.statusText(fromResponse.getStatus()) : "Da sua comunidade";
        } else {
            subText = "@" + fromResponse.getHandle();
        }
        itemHolder.subText.setText(subText);
        // The dot is shown and tinted only when a status exists; GONE also removes it from layout
        // otherwise.
        itemHolder.dotView.setVisibility(fromResponse.getStatus() != null ? View.VISIBLE : View.GONE);
        if (fromResponse.getStatus() != null) {
            itemHolder.dotView.setBackgroundResource(ProfileStyler.statusDot(fromResponse.getStatus()));
        }

        TextView pAdd = itemHolder.addText;

        // Membership is checked before invitation, so a uid found in both sets shows as a member.
        boolean alreadyMember = this.memberIds.contains(fromResponse.getUid());

        if (alreadyMember) {
            // Each state sets text, background, colour, alpha and click handling again, because a
            // recycled holder keeps whatever the previous row set.
            pAdd.setText("\u2713");
            pAdd.setBackgroundResource(R.drawable.chip_bg);
            pAdd.setTextColor(this.activity.getColor(R.color.dub));
            pAdd.setAlpha(1f);
            
            pAdd.setOnClickListener(null);
            pAdd.setClickable(false);
            return;
        }

        boolean alreadyInvited = this.invitedIds.contains(fromResponse.getUid());
        pAdd.setText("\uff0b");
        pAdd.setBackgroundResource(R.drawable.gs_add_fab);
        
        // Invited rows use the same white text as invitable ones and differ only in alpha and
        // clickability.
        if (alreadyInvited) {
            pAdd.setTextColor(this.activity.getColor(R.color.white));
            pAdd.setAlpha(0.4f);
            pAdd.setOnClickListener(null);
            pAdd.setClickable(false);
        } else {
            pAdd.setTextColor(this.activity.getColor(R.color.white));
            pAdd.setAlpha(1f);
            pAdd.setClickable(true);
            
            FriendInviteAdapter adapter = this;
            // A new listener is built on every bind and captures this row's friend, holder and
            // resolved name together with the shared state.
            View.OnClickListener clickListener = new GroupAddClickListener(
                    adapter.invitedIds, fromResponse, itemHolder, adapter, adapter.activity,
                    adapter.memberIds, friendlyName, adapter.searchInput, adapter.value,
                    adapter.pickedFriends, adapter.counterText, adapter.adapterHolder);
            pAdd.setOnClickListener(clickListener);
        }
    }

    @Override // unnamed.RecyclerAdapter
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "p");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so its layout params apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invite_friend, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new AvatarViewHolder(inflate);
    }
}
