package unnamed

import android.widget.Toast
import retrofit2.HttpException
import shop.bragateam.dramas.net.AdminCard
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

/** Ativa VIP Vitalício num usuário pelo id. */
suspend fun adminVipJob(activity: AdminActivity, u: AdminCard) {
    // HttpException is caught before Exception so API errors get their own message. Anything else is reported
    // as no connection.
    try {
        val res = Api.service.adminVip(
            token = activity.token,
            body =             Api.json(
                mapOf(
                    "uid" to u.uid,
                    "lifetime" to 1
                )
            )
        )
        if (res.ok == 1) {
            // The card is refreshed from the user the server returns, not from the local copy.
            AdminActivity.onCardUpdated(activity, res.user)
            Toast.makeText(
                activity,
                "${AdminActivity.displayName(u)} agora é VIP VITALÍCIO. 👑✨",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(activity, res.error ?: "Não deu certo.", Toast.LENGTH_SHORT).show()
        }
    } catch (e: HttpException) {
        // Erro da API: mostra a mensagem correspondente.
        Toast.makeText(activity, AdminActivity.errorMessage(activity, e), Toast.LENGTH_SHORT).show()
    } catch (_: Exception) {
        Toast.makeText(activity, "Sem conexão com o servidor.", Toast.LENGTH_SHORT).show()
    } finally {
        // Busy is cleared in every outcome, success or either catch.
        activity.setBusy(false)
    }
}
