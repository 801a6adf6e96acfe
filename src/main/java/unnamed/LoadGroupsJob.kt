/*
 * Fetches the user's groups and then the full group list, stores both on the GroupsActivity, hides
 * the loader and redraws the rows. Either request failing yields an empty list instead of an
 * error.
 */
package unnamed

import android.view.View
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupsActivity

class LoadGroupsJob(
    private val activity: GroupsActivity,
) {
    suspend operator fun invoke() {
        val mine = try {
            Api.service.groupsMine().groups
        } catch (e: Exception) {
            emptyList()
        }
        val all = try {
            Api.service.groupsList().groups
        } catch (e: Exception) {
            emptyList()
        }
        activity.myGroups = ArrayList(mine)
        // Só os grupos de que ainda não sou membro.
        activity.publicGroups = ArrayList(all.filter { !it.iAmMember && mine.none { m -> m.id == it.id } })
        // Hidden even if both loads failed, so the screen shows empty lists instead of staying in
        // loading.
        activity.findViewById<View>(R.id.gpLoading).visibility = View.GONE
        GroupsActivity.renderRows(activity)
    }
}
