package unnamed

import android.content.Intent
import android.view.View
import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.ui.ChatActivity
import shop.bragateam.dramas.ui.FriendsActivity

/** Clicks on a friends-list row: mode 0 opens the user's public profile, any other mode opens the chat with them. */
class FriendClickListener(
    private val activity: FriendsActivity,
    private val user: FriendUser,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (mode == 0) {
            ProfileNavigator.open(activity, user.uid)
            return
        }
        // The chat title prefers the name and falls back to the nick.
        if (user.uid > 0) activity.startActivity(
            Intent(activity, ChatActivity::class.java)
                .putExtra("uid", user.uid)
                .putExtra("nick", user.name ?: user.nick)
        )
    }
}
