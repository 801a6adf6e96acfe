package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.GroupCard
import shop.bragateam.dramas.ui.GroupActivity
import shop.bragateam.dramas.ui.GroupsActivity

/** Group card clicks on the groups list: mode 0 is the join button, any other mode opens the group. */
class GroupCardClickListener(
    private val activity: GroupsActivity,
    private val group: GroupCard,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (mode == 0) activity.lifecycleScope.launch { joinGroup(group, activity) }
        else GroupActivity.open(activity, group.id, group.name)
    }
}
