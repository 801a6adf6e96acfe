/*
 * Claims the playback session for this device, optionally as a takeover, then sets
 * isSessionChecked from the reply and may resume the player or show a concurrent-stream dialog.
 */
package unnamed

import android.os.Build
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.SessResp
import shop.bragateam.dramas.ui.DoramaPlayerActivity

internal suspend fun DoramaPlayerActivity.sessionClaimCoroutine(takeover: Boolean, pausePlayer: Boolean) {
    // takeover is sent as 1 or 0; a failed request yields null, which falls to the else branch and
    // still marks the session checked.
    val resp: SessResp? = try { Api.service.sessClaim(body = Api.json(mapOf("sid" to deviceId, "label" to Build.MODEL, "takeover" to (if (takeover) 1 else 0)))) } catch (e: Exception) { null }
    when {
        resp?.ok == 1 -> {
            isSessionChecked = true
            if (pausePlayer) {
                try {
                    player.playWhenReady = true
                    player.play()
                } catch (e: Exception) {
                    // player may not be ready yet; the claim still counts
                }
            }
        }
        resp?.error == "in_use" -> {
            isSessionChecked = false
            DoramaPlayerActivity.showConcurrentStreamDialog(this, resp?.device ?: "outro aparelho")
            return
        }
        else -> { isSessionChecked = true }
    }
}
