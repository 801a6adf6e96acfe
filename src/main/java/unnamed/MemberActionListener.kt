package unnamed

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.WatchMember
import shop.bragateam.dramas.ui.PublicProfileActivity
import shop.bragateam.dramas.ui.WatchPartyActivity

/**
 * Actions of the member menu of the party screen: kind 0 opens the profile, 1 asks to kick the
 * member (ReportSubmitListener does the kick), 2 promotes the member to moderator.
 */
class MemberActionListener(
    private val activity: WatchPartyActivity,
    private val member: WatchMember,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.startActivity(Intent(activity, PublicProfileActivity::class.java).putExtra("uid", member.uid))
            1 -> AlertDialog.Builder(activity)
                .setTitle("Expulsar ${WatchPartyActivity.memberDisplayName(member)}?")
                .setPositiveButton("Expulsar", ReportSubmitListener(activity, 12, member))
                .setNegativeButton("Cancelar", null)
                .show()
            else -> {
                val room = activity.room ?: return
                activity.lifecycleScope.launch { promoteMemberAction(room, member, activity) }
            }
        }
    }
}
