/*
 * Polls the order's payment status up to 8 times, waiting 2.5 s after each miss, about 20 s of
 * waiting in all. A paid or delivered status refreshes the session and shows the receipt;
 * otherwise a message says VIP unlocks later.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.VipActivity

suspend fun pollPayment(paymentId: String, vipActivity: VipActivity) {
    repeat(8) {
        // A failed request counts as still pending and uses up one of the 8 tries.
        val status = try {
            Api.service.payStatus(order = paymentId).status
        } catch (e: Exception) { "pendente" }
        if (status == "entregue" || status == "pago") {
            Session.refresh()
            vipActivity.lifecycleScope.launch { paymentReceipt(paymentId, vipActivity) }
            return
        }
        delay(2500)
    }
    vipActivity.statusText.text = "Assim que o pagamento cair, teu VIP libera sozinho. Pode fechar."
}
