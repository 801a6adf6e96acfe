/*
 * Fetches an admin report for one user card and shows it in a dialog. The request uses the
 * activity's token and the card's uid, and the busy state is cleared before the result is checked.
 * A null response or an ok other than 1 ends with a toast. Otherwise the fields are joined into
 * one multi-line message, and the dialog offers a mute toggle driven by the reported muted flag, a
 * close button and, when coordinates exist, a map button.
 */
package unnamed

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import shop.bragateam.dramas.net.AdminCard
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

internal suspend fun AdminActivity.runAdminDossier(c: AdminCard) {
        // Any exception becomes null, so it takes the same toast path as a response whose ok is
        // not 1.
        val r = try { Api.service.adminGeo(token = this.token, body = Api.json(mapOf("uid" to c.uid))) } catch (e: Exception) { null }
        setBusy(false)
        if (r == null || r.ok != 1) { Toast.makeText(this, "Não consegui o dossiê agora.", Toast.LENGTH_SHORT).show(); return }

        val g = r.geo
        // Local legível: cidade, estado, país, sem as partes vazias.
        val loc = g?.let {
            // Example: cidade "Recife", a blank estado and pais "Brasil" give "Recife, Brasil";
            // all parts blank, or no geo at all, give "—".
            listOfNotNull(it.cidade?.takeIf { s -> s.isNotBlank() },
                   it.estado?.takeIf { s -> s.isNotBlank() },
                   it.pais?.takeIf { s -> s.isNotBlank() }).joinToString(", ")
        }?.ifBlank { null } ?: "—"
        val sb = StringBuilder()
        sb.append("📍 Local: ").append(loc.ifBlank { "—" }).append("\n")
        if (g != null) {
            sb.append("🛰️ Coord: ").append(g.lat).append(", ").append(g.lon).append("\n")
            sb.append("🌐 Provedor: ").append(g.isp ?: "—")
                .append(if (g.movel) " · 📱 móvel" else "")
                .append(if (g.proxy) " · ⚠️ proxy/VPN" else "")
                .append("\n")
        }
        // A null ip shows "—", while a blank ip shows the note that the user must log in again.
        sb.append("🔌 IP: ").append(
            when (val ip = r.ip) { null -> "—"; else -> if (ip.isBlank()) "— (ele precisa logar de novo)" else ip }
        ).append("\n")
        sb.append("📲 Sessões ativas: ").append(r.sessoes).append("\n")
        // A last_seen of zero or less shows "—" instead of a formatted date.
        sb.append("🟢 ").append(if (r.online) "Online agora" else "Visto por último ${if (r.last_seen > 0) AdminActivity.formatDateTime(r.last_seen) else "—"}").append("\n")
        sb.append(if (r.muted) "🔇 SILENCIADO" else "🔊 Pode falar")
        if (r.banned) sb.append("  ·  ⛔ BANIDO")

        val d = AlertDialog.Builder(this)
            .setTitle("🛠️ ${AdminActivity.displayName(c)}")
            .setMessage(sb.toString())
            .setPositiveButton(if (r.muted) "🔊 Liberar fala" else "🔇 Silenciar") { _, _ ->
                toggleMute(c, r.muted)
            }
            .setNegativeButton("Fechar", null)
            // Mapa só quando há coordenada (diferente de 0,0)
            .apply { if (g != null && (g.lat != 0.0 || g.lon != 0.0)) setNeutralButton("🗺️ Mapa") { _, _ -> openMap(g.lat, g.lon) } }
            .create()
        d.show()
    }
