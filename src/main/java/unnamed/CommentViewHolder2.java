/*
 * Caches the views of one comment row, each found by id once in the constructor, so binding code
 * can refill the avatar, nick, time, text, reply and like views on every rebind without new
 * lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bragaflix.bg.R;

/** Cache de views por item. */
public final class CommentViewHolder2 extends RecyclerView.ViewHolder {
    public final View root, avatarWrap, dot;
    public final ImageView avatarImage, frame;
    public final TextView avatarEmoji, nick, time, text, reply, viewReplies, likeButton, likeCount;

    /**
     * findViewById returns null for an id the inflated layout lacks, so such a field stays null
     * and fails only when it is used.
     */
    public CommentViewHolder2(View v) {
        super(v);
        root = v.findViewById(R.id.cRoot);
        avatarWrap = v.findViewById(R.id.cAvatarWrap);
        avatarImage = v.findViewById(R.id.cAvatarImg);
        avatarEmoji = v.findViewById(R.id.cAvatarEmoji);
        frame = v.findViewById(R.id.cFrame);
        dot = v.findViewById(R.id.cDot);
        nick = v.findViewById(R.id.cNick);
        time = v.findViewById(R.id.cTime);
        text = v.findViewById(R.id.cText);
        reply = v.findViewById(R.id.cReply);
        viewReplies = v.findViewById(R.id.cViewReplies);
        likeButton = v.findViewById(R.id.cLike);
        likeCount = v.findViewById(R.id.cLikeCount);
    }
}
