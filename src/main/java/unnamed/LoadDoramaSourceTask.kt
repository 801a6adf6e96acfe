package unnamed

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.BloggerResolver
import shop.bragateam.dramas.net.DEp
import shop.bragateam.dramas.ui.DoramaPlayerActivity

// Resolve a URL tocavel de um episodio. Caminhos:
//  - fonte ocupada -> tenta de novo mais tarde (ate 3 vezes)
//  - falha do servidor -> mensagem e sai
//  - fonte `blogger` -> resolve a versao tocavel em segundo plano
//    antes de tocar
//  - qualquer outra coisa -> absoluteUrl e toca
// Se o blogger nao resolver, mostra mensagem e sai sem tocar.
suspend fun loadDoramaSource(
    episode: DEp,
    activity: DoramaPlayerActivity,
    isReEpisode: Boolean,
    prefServerN: Int?,
    restoreMs: Long,
    allowServerFallback: Boolean
) {
    val resp = try {
        Api.service.doramaEp(
            id = episode.id,
            force = if (isReEpisode) 1 else null,
            n = prefServerN,
            key = activity.kind
        )
    } catch (e: Exception) { null }
    // Only a failed reply flagged busy is retried. After three retries it falls through to the
    // failure message below.
    if (resp != null && resp.ok != 1 && resp.busy == 1) {
        // Fonte ocupada -> agenda nova tentativa em 12s, no maximo 3 vezes.
        if (activity.sourceBusyRetries < 3) {
            // The counter is bumped before the 12 s re-run is posted.
            activity.sourceBusyRetries++
            activity.showMessage("⏳ Fonte ocupada, já tentando de novo…")
            activity.mainHandler.postDelayed({ activity.loadEpisode(prefServerN, allowServerFallback, isReEpisode) }, 12_000)
            return
        }
    }
    val src = resp?.src
    // Sem fonte tocavel, ou servidor ja tentado: mensagem e sai.
    if (resp == null || resp.ok != 1 || src.isNullOrBlank() || resp.n in activity.triedServers) {
        activity.binding.loading.visibility = View.GONE
        activity.showMessage("✨ Esse título deu uma piscadinha na fonte agora.\nNosso robô já viu e costuma reativar em pouquinhos minutos 💛\nTenta outro episódio ou volta já já — vai valer a pena.")
        return
    }
    activity.episodeResp = resp
    // Reset for the new response before anything is played.
    activity.selectedQualityI = 0

    // Pediu DUB mas veio LEG: avisa e troca o icone no subtitulo.
    if (episode.lang == "dub" && resp.lang == "leg") {
        android.widget.Toast.makeText(
            activity,
            "🎌 Esse episódio ainda não tem dublagem — tocando LEGENDADO por enquanto 💬",
            android.widget.Toast.LENGTH_LONG
        ).show()
        // If the subtitle text is null, it stays null.
        activity.binding.title.text =
            activity.binding.title.text?.toString()?.replace("🔊", "💬")
                ?: activity.binding.title.text
    }

    // mostra o botao de qualidade so se houver varias variantes MP4
    activity.binding.quality.visibility =
        if (resp.kind == "mp4" && resp.qualities.size > 1) View.VISIBLE
        else View.GONE
    activity.binding.quality.text = resp.qualities.firstOrNull()?.label ?: "HD"
    // Falls back to resp.label when the reply has no sources.
    val serverFamily = resp.sources.firstOrNull()?.fam ?: resp.label
    // Modo dev fica em cache; so le das prefs na primeira vez.
    val devMode = DevMode.cached ?: try {
        // A read error gives false without caching it, so the prefs are read again next time.
        activity.getSharedPreferences("devmode", android.content.Context.MODE_PRIVATE).getBoolean("on", false)
            .also { DevMode.cached = it }
    } catch (e: Throwable) {
        false
    }
    // resp.n is zero-based, so server 0 shows as "Servidor 1".
    activity.binding.server.text =
        if (devMode && serverFamily != null && serverFamily.isNotBlank())
            "Servidor ${resp.n + 1} · \uD83D\uDEE0\uFE0F $serverFamily"
        else "Servidor ${resp.n + 1}"

    // Retoma a posicao de onde o usuario parou neste episodio.
    // Posicao passada explicitamente tem prioridade sobre a salva.
    // Canal ao vivo comeca do zero.
    val urlMs = if (activity.isLiveChannel()) 0L else (
        when {
            // Any negative restoreMs means no explicit position. Then the saved progress is used,
            // else 0.
            restoreMs >= 0 -> restoreMs
            else -> DoramaCatalog.readEpisodeProgress(episode.id)?.first ?: 0L
        }
    )

    if (resp.kind == "blogger") {
        // Resolve a versao tocavel fora da main thread e so toca se conseguir.
        val finalUrl = withContext(Dispatchers.IO) { BloggerResolver.INSTANCE.resolve(src) }
        if (finalUrl != null) {
            // The resolved blogger URL is always played as mp4.
            activity.preparePlayer(finalUrl, "mp4", urlMs)
        } else {
            activity.binding.loading.visibility = View.GONE
            activity.showMessage("✨ Esse episódio deu uma piscadinha na fonte agora.\nTenta de novo em instantes 💛")
        }
        return
    }

    // Only non-blogger sources pass through absoluteUrl.
    activity.preparePlayer(DoramaPlayerActivity.absoluteUrl(src), resp.kind, urlMs)
}
