/*
 * Asks the server to start a purchase of one plan with the chosen payment method. It then
 * re-enables the activity's buy button. Finally it either opens the checkout screen with the
 * returned URL or shows a toast.
 */
package unnamed

import android.content.Intent
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.BuyResp
import shop.bragateam.dramas.ui.CheckoutActivity
import shop.bragateam.dramas.ui.VipActivity

class BuyPlanJob(
    private val planId: String,
    private val method: String,
    private val activity: VipActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any network or parsing exception becomes null, so it reaches the else branch and shows
        // the generic message.
        val resp: BuyResp? = try {
            Api.service.buy(
                csrf = Api.csrf.orEmpty(),
                body = Api.json(mapOf("plano" to planId, "via" to method)),
            )
        } catch (e: Exception) {
            null
        }
        // The button is restored after every request outcome, whether the request succeeded, was
        // rejected or threw.
        activity.buyBtn.isEnabled = true
        activity.buyBtn.text = "Assinar agora"
        // Checkout opens only when the response has ok == 1 and a non-blank url. With ok == 1 but
        // a blank url, the server's error is shown if it has one.
        if (resp != null && resp.ok == 1 && !resp.url.isNullOrBlank()) {
            // The order is stored on the activity before checkout starts, so it stays set even if
            // starting the screen fails.
            activity.pendingPayment = resp.order
            try {
                activity.startActivity(
                    Intent(activity, CheckoutActivity::class.java)
                        .putExtra("url", resp.url)
                        .putExtra("method", method)
                )
            } catch (e: Exception) {
                Toast.makeText(activity, "Não consegui abrir o pagamento.", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(activity, resp?.error ?: "Não consegui abrir o pagamento agora.", Toast.LENGTH_LONG).show()
        }
    }
}
