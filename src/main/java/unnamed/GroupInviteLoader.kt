/*
 * Builds the list of people who can be invited to a group, then reapplies the search filter over
 * it. Following and followers are fetched, merged and made unique by uid. Uid 0, the current user
 * and anyone already among the activity's members are dropped. The rest is sorted by name, then
 * nick, then an empty string.
 */
package unnamed

import android.widget.EditText
import android.widget.TextView
import kotlin.jvm.internal.Ref
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.ui.GroupSettingsActivity

class GroupInviteLoader(
    private val activity: GroupSettingsActivity,
    private val members: ArrayList<FriendUser>,
    private val searchInput: EditText,
    private val results: ArrayList<FriendUser>,
    private val countView: TextView,
    private val holder: Ref.ObjectRef<*>,
) {
    suspend fun invoke() {
        // A failed request yields null, which counts as an empty list, so the other side still
        // fills the list.
        val followingResp = try { Api.service.following() } catch (e: Exception) { null }
        val followersResp = try { Api.service.followers() } catch (e: Exception) { null }
        val inGroup =
            activity.members.map { it.uid }.toHashSet()
        // The passed-in list is cleared and refilled in place, so other holders of it see the new
        // contents.
        members.clear()
        members.addAll(
            (
                (followingResp?.following ?: emptyList())
                .plus(followersResp?.followers ?: emptyList())
                .distinctBy { it.uid }
                .filter { it.uid != 0 && it.uid != GroupSettingsActivity.currentUserId() && it.uid !in inGroup }
                .sortedBy { it.name ?: it.nick ?: "" }
                ),
        )
        GroupSettingsActivity.filterMembers(searchInput, results, members, countView, holder)
    }
}
