/*
 * Sends a follow request for a user in a follow list and updates that row on success.
 */
package unnamed

import android.widget.Toast
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.net.FollowResp
import shop.bragateam.dramas.ui.FollowListActivity

suspend fun followUserJob2(scope: kotlinx.coroutines.CoroutineScope, slug: String, user: FriendUser,
                                   activity: FollowListActivity, pos: Int) {
    val r: FollowResp? = try { Api.service.follow(slug, Api.csrf.orEmpty(), Api.json(mapOf("uid" to user.uid))) } catch (_: Exception) { null }
    // A failure shows the server's error or a generic message and leaves the row unchanged.
    if (r == null || r.ok != 1) { Toast.makeText(activity, r?.error ?: "Não deu certo.", Toast.LENGTH_SHORT).show(); return }
    activity.items[pos] = user.copy(iFollow = r.iFollow); activity.list.adapter?.notifyItemChanged(pos)
    // A reward shows its days in a dialog and refreshes the session.
    r.reward?.let { ProfileStyler.showRewardDialog(activity, it.days); scope.refreshSession() }
}
