/*
 * Keeps the seven views of one member row in final fields, set once in the constructor after
 * super(view).
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

/** Row of the group members dialog (item_group_member), bound by GroupAdapter viewType 0. */
public final class GroupMemberViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final ImageView frameView;
    public final ImageView avatarImage;
    public final TextView avatarEmoji;
    public final View statusIndicator;
    public final TextView statusLabel;
    public final TextView roleBadge;

    /**
     * findViewById returns null when the layout lacks an id, and nothing here checks, so a missing
     * view only surfaces when code later uses that field. The ids are the ones GroupMemberHolder
     * reads.
     */
    public GroupMemberViewHolder(View view) {
        super(view);
        this.nameText = view.findViewById(R.id.gmName);
        this.frameView = view.findViewById(R.id.gmFrame);
        this.avatarImage = view.findViewById(R.id.gmAvatarImg);
        this.avatarEmoji = view.findViewById(R.id.gmAvatarEmoji);
        this.statusIndicator = view.findViewById(R.id.gmDot);
        this.statusLabel = view.findViewById(R.id.gmStatus);
        this.roleBadge = view.findViewById(R.id.gmRole);
    }
}
