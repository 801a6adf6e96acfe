/*
 * Follows a friends-list user and, when ok is 1, marks that row as followed, reloads friend counts
 * and shows any reward dialog. Otherwise it toasts the server error or a fallback text.
 */
package unnamed

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.FriendsActivity

suspend fun CoroutineScope.followFriend(user: FriendUser, activity: FriendsActivity) {
        val resp = try {
            Api.service.follow(
                "follow",
                Api.csrf ?: "",
                Api.json(mapOf("uid" to user.uid))
            )
        } catch (_: Exception) {
            // Any thrown error becomes null, so it takes the failure branch.
            null
        }
        val msg = if (resp?.ok == 1) {
            val i = activity.items.indexOfFirst { it.uid == user.uid }
            // If the user is no longer in the list (index -1), no row is updated, but counts,
            // reward and toast still run.
            if (i >= 0) {
                activity.items[i] = user.copy(iFollow = true)
                activity.list.adapter?.notifyItemChanged(i)
            }
            activity.lifecycleScope.launch { loadFriendCounts(activity) }
            resp.reward?.let {
                ProfileStyler.showRewardDialog(activity, it.days)
                launch { Session.refresh() }
            }
            if (resp.mutual) "Agora vocês são amigos 🎉" else "Seguindo ⚡"
        } else resp?.error ?: "Não deu certo."
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
