/*
 * Deletes the user behind an admin card through the API and then updates the admin screen. A
 * thrown error is handled like a refusal. On success the card is unselected and removed from the
 * recent list, and stats reload in a separate coroutine.
 */
package unnamed

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.AdminCard
import shop.bragateam.dramas.net.AdminUserResp
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

class AdminDeleteUser(
    private val activity: AdminActivity,
    private val card: AdminCard,
) {
    suspend fun delete() {
        val resp: AdminUserResp? = try {
            Api.service.adminDelete(token = activity.token, body = Api.json(mapOf("uid" to card.uid)))
        } catch (_: Exception) {
            null
        }
        // Busy state is cleared before either outcome, including when the call threw.
        activity.setBusy(false)
        if (resp?.ok == 1) {
            Toast.makeText(activity, "Conta de ${AdminActivity.displayName(card)} deletada. 🗑️", Toast.LENGTH_SHORT).show()
            activity.selectedCard = null
            activity.binding.userCard.visibility = View.GONE
            // This removes every card with the same uid, not only this instance.
            activity.cards.removeAll { it.uid == card.uid }
            activity.binding.recentsList.adapter?.notifyDataSetChanged()
            activity.lifecycleScope.launch { activity.loadAdminStats() }
        } else {
            Toast.makeText(activity, resp?.error ?: "Não deu pra deletar.", Toast.LENGTH_SHORT).show()
        }
    }
}
