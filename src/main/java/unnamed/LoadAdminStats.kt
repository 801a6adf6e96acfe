/*
 * Fetches admin statistics with the activity's token and shows them only when the response reports
 * ok; thrown errors are dropped silently.
 */
package unnamed

import shop.bragateam.dramas.net.AdminStats
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

suspend fun AdminActivity.loadAdminStats() {
    val resp: AdminStats? = try {
        Api.service.adminStats(token = token)
    } catch (e: Exception) {
        null
    }
    if (resp != null && resp.ok == 1) AdminActivity.showStats(this, resp)
}
