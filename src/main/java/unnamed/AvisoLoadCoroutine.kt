package unnamed

import android.view.View
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.MainActivity

/** Busca os avisos do servidor e mostra o primeiro na barra de avisos da tela
 *  principal; sem aviso, a barra fica GONE. */
suspend fun loadAvisos(activity: MainActivity) {
    // A failed fetch is treated as having no notices, so the bar is hidden rather than showing an
    // error.
    val avisos = try { Api.service.avisos().avisos } catch (e: Exception) { emptyList() }
    val a = avisos.firstOrNull()
    if (a == null) { activity.binding.aviso.visibility = View.GONE; return }
    val emoji = when (a.kind) { "promo" -> "🎁"; "warn" -> "⚠️"; else -> "📣" }
    activity.binding.aviso.text = buildString {
        append(emoji).append("  ").append(a.title ?: "")
        if (!a.body.isNullOrBlank()) append(" — ${a.body}")
    }
    activity.binding.aviso.visibility = View.VISIBLE
    // The bar stays clickable even when url is null; a tap then does nothing.
    activity.binding.aviso.setOnClickListener(ActionClickListener2(a, 23, activity))
}
