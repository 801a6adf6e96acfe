/*
 * Loads a group's invite details and shows either the invite link or a retry message in the given
 * text view. The link is also stored on the activity for later use.
 */
package unnamed

import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.GroupInviteResp
import shop.bragateam.dramas.ui.GroupSettingsActivity

class GroupInviteJob2(
  private val activity: GroupSettingsActivity,
  private val view: TextView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val resp: GroupInviteResp? = try {
            Api.service.groupInvite(g = activity.groupId)
        } catch (exception: Exception) {
            null
        }
        val text: String?
        if (resp != null && resp.ok == 1 && (resp.link != null || resp.code != null)) {
            activity.inviteLink = resp.link ?: ("bragaflix://ginvite/" + resp.code)
            text = activity.inviteLink
        } else {
            // Cleared so that a link from an earlier load is not kept after a failure.
            activity.inviteLink = null
            text = "Não deu pra carregar 😕 Toque pra tentar de novo"
        }
        view.text = text
    }

}
