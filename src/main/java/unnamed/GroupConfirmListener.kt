package unnamed

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.ui.GroupActivity

/** Confirm button of the group screen's dialogs: mode 1 deletes the group, any other mode leaves it. */
class GroupConfirmListener(private val activity: GroupActivity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.lifecycleScope.launch {
            if (mode == 1) activity.deleteGroup() else leaveGroup(activity)
        }
    }
}
