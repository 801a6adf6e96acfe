/*
 * Sends a problem report for one episode and shows a long toast even when the request fails.
 */
package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.DEp
import shop.bragateam.dramas.net.ReportResp
import shop.bragateam.dramas.ui.DoramaPlayerActivity

suspend fun reportProblem(activity: DoramaPlayerActivity, slug: String, episode: DEp, message: String) {
    val resp: ReportResp? = try {
        Api.service.reportProblem(
            k = activity.kind,
            id = slug,
            ep = episode.id,
            reason = message,
        )
    } catch (_: Exception) {
        null
    }

    // The server's msg wins. Otherwise ok == 1 picks the first text, and a failed or null response
    // gets the second.
    val successMsg = resp?.msg
        ?: if (resp?.ok == 1) "Valeu! Nosso robô já vai analisar 💛"
        else "Anotado! Nosso robô vai olhar esse episódio 💛"

    Toast.makeText(activity, successMsg, Toast.LENGTH_LONG).show()
}
