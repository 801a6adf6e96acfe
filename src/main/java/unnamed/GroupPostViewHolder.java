/*
 * Keeps the eight views of one group post in final fields, each looked up once in the constructor
 * after super(view).
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

/** Post row of the group feed (item_group_post), bound by GroupAdapter. */
public final class GroupPostViewHolder extends RecyclerView.ViewHolder {
    public final View avatarContainer;
    public final ImageView avatarImage;
    public final TextView avatarEmoji;
    public final ImageView frameView;
    public final View statusIndicator;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView bodyText;

    /**
     * Plain Java findViewById gives null for an id missing from item_group_post, and nothing here
     * checks it, so such a view fails only when code uses that field, not when the holder is made.
     */
    public GroupPostViewHolder(View view) {
        super(view);
        this.avatarContainer = view.findViewById(R.id.gpAvatarWrap);
        this.avatarImage = view.findViewById(R.id.gpAvatarImg);
        this.avatarEmoji = view.findViewById(R.id.gpAvatarEmoji);
        this.frameView = view.findViewById(R.id.gpFrame);
        this.statusIndicator = view.findViewById(R.id.gpDot);
        this.nameText = view.findViewById(R.id.gpName);
        this.timeText = view.findViewById(R.id.gpTime);
        this.bodyText = view.findViewById(R.id.gpText);
    }
}
