package unnamed

import android.content.DialogInterface
import shop.bragateam.dramas.ui.GroupActivity

/** Dismiss listener of the group members dialog: the activity's adapter field stops pointing at the closed list. */
class DialogDismissListener2(private val activity: GroupActivity, private val mode: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.adapter = null
    }
}
