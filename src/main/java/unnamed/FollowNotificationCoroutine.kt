/*
 * Follows the sender of a notification. When ok is 1, it replaces that notification with a copy
 * whose sender is marked followed, then shows any reward dialog and a toast. Failures toast the
 * server error or a fallback text.
 */
package unnamed

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.NotifFrom
import shop.bragateam.dramas.net.NotifItem
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.NotificationCenterActivity

suspend fun CoroutineScope.followNotification(
        from: NotifFrom,
        activity: NotificationCenterActivity,
        item: NotifItem
    ) {
        val resp = try {
            Api.service.follow(
                "follow",
                Api.csrf.orEmpty(),
                Api.json(mapOf("uid" to from.uid))
            )
        } catch (_: Exception) {
            null
        }
        val msg = if (resp?.ok == 1) {
            // The entry is found by notification id, not sender uid, so only this notification
            // changes even if the same sender appears in others.
            val i = activity.notifications.indexOfFirst { it.id == item.id }
            if (i >= 0) {
                val f = from.copy(iFollow = true)
                activity.notifications[i] = item.copy(from = f)
                activity.list.adapter?.notifyItemChanged(i)
            }
            resp.reward?.let {
                ProfileStyler.showRewardDialog(activity, it.days)
                // Launched as a child of the caller's scope, so the session reload does not hold
                // up the toast below.
                launch { Session.refresh() }
            }
            if (resp.mutual) "Agora vocês são amigos 🎉" else "Seguindo ⚡"
        } else resp?.error ?: "Não deu certo."
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
