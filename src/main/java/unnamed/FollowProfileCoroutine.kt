/*
 * Sends a follow toggle for a public profile, passing the slug as the first argument. It then
 * copies following and friends from the response into the activity. When the follow state changed,
 * it moves the shown count by one, then updates the button and toasts a message built from the new
 * state.
 */
package unnamed

import android.widget.TextView
import android.widget.Toast
import bragaflix.bg.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.PublicProfileActivity

suspend fun CoroutineScope.followProfile(slug: String, activity: PublicProfileActivity, initialFollow: Boolean) {
        val resp = try {
            Api.service.follow(
                    slug,
                    Api.csrf.orEmpty(),
                    Api.json(mapOf("uid" to activity.userId))
            )
        } catch (_: Exception) {
            null
        }
        val msg = if (resp?.ok == 1) {
            activity.following = resp.iFollow
            activity.friends = resp.mutual
            // Aplica o delta localmente no contador.
            if (resp.iFollow != initialFollow) {
                activity.extraCount = (activity.extraCount + (if (resp.iFollow) 1 else -1)).coerceAtLeast(0)
                activity.findViewById<TextView>(R.id.ppFav)!!.text = PublicProfileActivity.formatCompactCount(activity.extraCount)
            }
            activity.updateFriendButton()
            resp.reward?.let {
                ProfileStyler.showRewardDialog(activity, it.days)
                launch { Session.refresh() }
            }
            if (!activity.following) "Deixou de seguir"
            else if (activity.friends) "Agora vocês são amigos 🎉"
            else "Seguindo ${activity.displayName} ⚡"
        } else {
            resp?.error ?: "Não deu certo. Tenta de novo."
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
