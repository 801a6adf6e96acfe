package unnamed

import android.os.Build
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.DoramaPlayerActivity

/**
 * Envia a validação da sessão ao servidor com o id da sessão e o modelo do aparelho.
 *
 * Se o servidor responder que a sessão foi tomada ("taken"), marca a sessão como
 * não verificada e exibe o dialog de streaming simultâneo com o nome do outro aparelho.
 */
suspend fun sessionBeatJob(activity: DoramaPlayerActivity) {
    // A failed request gives null, which skips the takeover check entirely.
    val resp = try {
        Api.service.sessBeat(
            body = Api.json(
                mapOf(
                    "sid" to activity.deviceId,
                    "label" to Build.MODEL
                )
            )
        )
    } catch (_: Exception) {
        // Sem notificação de erro ao usuário
        null
    }

    // Only a non-ok reply with error "taken" counts as a lost session; other errors change
    // nothing.
    if (resp != null && resp.ok != 1 && resp.error == "taken") {
        activity.isSessionChecked = false
        DoramaPlayerActivity.showConcurrentStreamDialog(
            activity,
            resp.device ?: "outro aparelho"
        )
    }
}

/** Gives the account's playback claim back when the player closes; failures are ignored. */
suspend fun sessionReleaseJob(deviceId: String) {
    try { Api.service.sessRelease(body = Api.json(mapOf("sid" to deviceId))) } catch (_: Exception) {}
}
