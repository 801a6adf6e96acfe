/*
 * Sends an admin request that adds or removes VIP days for one user card and reports the result
 * with a toast. Invoking the job posts the card's uid and the day count with the activity's token.
 * On success the returned user goes to AdminActivity.onCardUpdated; otherwise a server, HTTP or
 * connection message is shown. The finally block clears the activity's busy flag on every path.
 */
package unnamed

import android.widget.Toast
import retrofit2.HttpException
import shop.bragateam.dramas.net.AdminCard
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

/** Dá (ou tira, com [days] negativo) dias de VIP a um usuário e atualiza o card com a resposta. */
class AdminVipJob2(
    private val activity: AdminActivity,
    private val card: AdminCard,
    private val days: Int,
) {
    suspend operator fun invoke() {
        try {
            val resp = Api.service.adminVip(
                token = activity.token,
                body = Api.json(mapOf("uid" to card.uid, "days" to days)),
            )
            // Only ok == 1 counts as success; any other value falls to the error toast.
            if (resp.ok == 1) {
                AdminActivity.onCardUpdated(activity, resp.user)
                // Zero days uses the removal wording, and a negative count keeps its sign: days =
                // -3 reads "-3 dias tirados de …".
                Toast.makeText(
                    activity,
                    if (days > 0) {
                        "+$days dias de VIP pra ${AdminActivity.displayName(card)}. \uD83D\uDC51"
                    } else {
                        "$days dias tirados de ${AdminActivity.displayName(card)}."
                    },
                    Toast.LENGTH_SHORT,
                ).show()
            } else {
                Toast.makeText(activity, resp.error ?: "Não deu certo.", Toast.LENGTH_SHORT).show()
            }
        } catch (e: HttpException) {
            // HttpException is caught before the general Exception, so non-2xx replies get a
            // server-derived message and not the connection text.
            Toast.makeText(activity, AdminActivity.errorMessage(activity, e), Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(activity, "Sem conexão com o servidor.", Toast.LENGTH_SHORT).show()
        } finally {
            activity.setBusy(false)
        }
    }
}
