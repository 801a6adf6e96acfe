/*
 * Keeps the views of one friend row, each looked up once with !!, so an id missing from
 * item_friend fails as the holder is constructed. The ids match FollowUserHolder's one for one, so
 * layout edits must suit both holders.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** User row of the friends screen (item_friend), bound by MultiTypeAdapter viewType 6. */
class FriendHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val nameView: TextView = view.findViewById<TextView>(R.id.ifName)!!
    @JvmField val frameView: ImageView = view.findViewById<ImageView>(R.id.ifFrame)!!
    @JvmField val statusDot: View = view.findViewById<View>(R.id.ifDot)!!
    @JvmField val handleView: TextView = view.findViewById<TextView>(R.id.ifSub)!!
    @JvmField val avatarWrap: View = view.findViewById<View>(R.id.ifAvatarWrap)!!
    @JvmField val avatarImage: ImageView = view.findViewById<ImageView>(R.id.ifAvatarImg)!!
    @JvmField val avatarEmoji: TextView = view.findViewById<TextView>(R.id.ifAvatarEmoji)!!
    @JvmField val badge: View = view.findViewById<View>(R.id.ifBadge)!!
    /**
     * actionButton reads ifAction, the view FollowUserHolder calls followButton.
     */
    @JvmField val actionButton: TextView = view.findViewById<TextView>(R.id.ifAction)!!
}
