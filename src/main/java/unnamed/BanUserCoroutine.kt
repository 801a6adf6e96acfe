/*
 * Sends a ban or unban request for an admin card's uid with the activity's token, then reports the
 * result in a Toast. On success the returned user is handed to AdminActivity so the card can
 * update.
 */
package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.AdminCard
import shop.bragateam.dramas.net.AdminUserResp
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

// Bane ou desbane o usuário do card e avisa o resultado com um Toast.
suspend fun banUser(card: AdminCard, banned: Boolean, activity: AdminActivity) {
    try {
        val body = Api.json(mapOf("uid" to card.uid))
        // The banned flag picks the endpoint, and both calls get the same uid body.
        val resp: AdminUserResp = if (banned) {
            Api.service.adminBan(token = activity.token, body = body)
        } else {
            Api.service.adminUnban(token = activity.token, body = body)
        }
        if (resp.ok == 1) {
            AdminActivity.onCardUpdated(activity, resp.user)
            val nome = AdminActivity.displayName(card)
            val msg = if (banned) "$nome foi banido. ⛔" else "$nome foi desbanido. ✅"
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, resp.error ?: "Não deu certo.", Toast.LENGTH_SHORT).show()
        }
    } catch (e: retrofit2.HttpException) {
        // HTTP 403 means the owner case only when banning. A 403 on unban gets the general error
        // text.
        val msg = if (banned && e.code() == 403) {
            "O dono não pode ser banido. \uD83D\uDE05"
        } else {
            AdminActivity.errorMessage(activity, e)
        }
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        // Any other exception, such as an IO failure, shows the connection message.
        Toast.makeText(activity, "Sem conexão com o servidor.", Toast.LENGTH_SHORT).show()
    } finally {
        // Runs after success, server error or exception, so the busy state is released on every
        // path.
        activity.setBusy(false)
    }
}
