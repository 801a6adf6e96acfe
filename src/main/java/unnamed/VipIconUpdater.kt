/*
 * Saves the chosen VIP emblem to the profile and reports the result in a toast. On success,
 * meaning ok equal to 1 and a returned user, the session user is replaced and the csrf token
 * refreshed when one comes back. An empty emblem means removal. On failure the holder, the
 * highlighted tiles and the profile icon are all reset to icon.
 */
package unnamed

import android.widget.Toast
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ProfileActivity
import shop.bragateam.dramas.ui.VipIconView

class VipIconUpdater(
    private val emblem: String,
    private val holder: kotlin.jvm.internal.Ref.ObjectRef<String>,
    private val icon: String,
    private val tags: HashMap<String, android.view.View>,
    private val activity: ProfileActivity,
) {
    suspend fun invoke() {
        val body = try {
            Api.service.profile(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("vip_icon" to emblem)))
        } catch (e: Exception) {
            null
        }
        Toast.makeText(
            activity,
            if (body?.ok == 1 && body.user != null) {
                body.user.let {
                    Session.user = it
                    // The token is kept only when the response carries one; otherwise the old csrf
                    // stays.
                    it.csrf?.let { token -> Api.csrf = token }
                }
                if (emblem.isEmpty()) "Emblema removido" else "Emblema ${
                    ProfileStyler.premiumItemName(emblem)
                } ativado! ✨"
            } else {
                holder.element = icon
                ProfileActivity.highlightVipIcons(tags, holder)
                // An empty icon is passed as null to setIcon.
                activity.findViewById<VipIconView>(R.id.profileVipIcon).setIcon(icon.takeIf { it.isNotEmpty() })
                body?.error ?: "Só VIP pode usar emblemas 👑"
            },
            Toast.LENGTH_SHORT,
        ).show()
    }
}
