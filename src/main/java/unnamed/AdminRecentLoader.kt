/*
 * Fetches up to 12 recent accounts with the admin token and refills the activity's shared card
 * list. When the list is empty or the request fails, it shows a text message.
 */
package unnamed

import androidx.core.view.isVisible
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

class AdminRecentLoader(private val activity: AdminActivity) {
    suspend fun load() {
        val b = activity.binding
        try {
            val r = Api.service.adminRecent(
                token = activity.token,
                body = Api.json(mapOf("n" to 12))
            )
            // The list is cleared first, so a reload replaces the old cards and does not append to
            // them.
            activity.cards.clear()
            activity.cards.addAll(r.users)
            b.recentsList.adapter?.notifyDataSetChanged()
            if (activity.cards.isEmpty()) b.recentsEmpty.text = "Nenhuma conta ainda."
            else b.recentsEmpty.isVisible = false
        } catch (_: Exception) {
            b.recentsEmpty.text = "Não deu pra carregar as contas agora."
        }
    }
}
