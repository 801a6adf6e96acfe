package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.WatchMember
import shop.bragateam.dramas.ui.WatchPartyActivity

/** Member menu entry that mutes the member, or lets them talk again when [muted]. */
class MuteToggleListener(
    private val activity: WatchPartyActivity,
    private val member: WatchMember,
    private val muted: Boolean,
) : () -> Unit {
    override fun invoke() {
        val room = activity.room ?: return
        activity.lifecycleScope.launch { muteMemberAction(room, member, !muted, activity) }
    }
}
