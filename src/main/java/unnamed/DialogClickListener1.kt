package unnamed

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.ui.GroupSettingsActivity

/** Confirm button of the group settings dialogs: action 0 makes a new invite link, any other action leaves the group. */
class DialogClickListener1(private val activity: GroupSettingsActivity, private val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.lifecycleScope.launch {
            if (action == 0) inviteGroup(activity) else groupLeave(activity)
        }
    }
}
