package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.ui.FriendsActivity

/** "Follow back" button of a followers row on the friends screen: follows [user] and redraws the row. */
class UserHolderClickListener(
    private val activity: FriendsActivity,
    private val user: FriendUser,
    private val holder: RecyclerView.ViewHolder,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.lifecycleScope.launch { followFriend(user, activity) }
    }
}
