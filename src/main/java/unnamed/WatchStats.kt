package unnamed

import android.content.SharedPreferences
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Dorama
import shop.bragateam.dramas.net.Session

/**
 * Perfil local de gostos, gravado nas preferências:
 *
 *  - seen:<kind>:<slug> → quantas vezes o título foi visto
 *  - g:<kind>:<Gênero>  → pontos de cada gênero (ponderado pela repetição)
 *  - kind:<kind>        → quantas visualizações por modo (anime/doramas/…)
 */
object WatchStats {
    /**
     * Null until assigned; until then every method returns early, writes nothing and returns empty
     * results.
     */
    var prefs: SharedPreferences? = null

    @JvmStatic
    fun recordView(d: Dorama, count: Int) {
        val p = prefs ?: return
        // Titles without genres are not counted at all, not even in seen: or kind:.
        if (d.genres.isEmpty()) return
        val id = "${d.kind}:${d.slug}"
        val seen = p.getInt("seen:$id", 0)
        // Sem peso informado, a 1ª visualização vale 2 e as seguintes 1.
        val w = if (count > 0) count else if (seen == 0) 2 else 1
        val e = p.edit().putInt("seen:$id", seen + 1)
        e.putInt("kind:${d.kind}", p.getInt("kind:${d.kind}", 0) + 1)
        // Only the first three genres score, and each gets the same weight w.
        for (g in d.genres.take(3)) {
            val key = "g:${d.kind}:$g"
            e.putInt(key, p.getInt(key, 0) + w)
        }
        e.apply()
    }

    /** Até [limit] gêneros mais vistos no [kind]. */
    fun topGenres(limit: Int, kind: String): List<String> {
        val p = prefs ?: return emptyList()
        val pre = "g:$kind:"
        return p.all.entries
            .filter { it.key.startsWith(pre) && (it.value as? Int ?: 0) > 0 }
            .sortedByDescending { it.value as? Int ?: 0 }
            .take(limit).map { it.key.removePrefix(pre) }
    }

    /** Modo mais assistido (com mais pontos em kind:<...>), ou "" se não houver. */
    fun topKind(): String {
        val p = prefs ?: return ""
        return p.all.entries
            .filter { it.key.startsWith("kind:") }
            .maxByOrNull { it.value as? Int ?: 0 }?.key?.removePrefix("kind:") ?: ""
    }

    /**
     * Envia o perfil de gostos ao servidor (a=set), no máximo uma vez a cada 12h
     * salvo com [force]. Silencioso; sem login ou sem dados, não faz nada.
     */
    suspend fun syncStats(force: Boolean) {
        val p = prefs ?: return
        if (!Session.isLogged) return
        val last = p.getLong("synced", 0L)
        // 12 * 3_600_000 ms is 12 hours; synced = 0 means never sent, so the first call goes
        // through.
        if (!force && System.currentTimeMillis() - last < 12 * 3_600_000L) return
        val gpk = HashMap<String, List<String>>()
        for (k in DoramaCatalog.kinds) {
            val g = topGenres(5, k)
            if (g.isNotEmpty()) gpk[k] = g
        }
        // With no data, synced stays unchanged, so a later call tries again.
        if (gpk.isEmpty()) return
        try {
            Api.service.tasteSet(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("a" to "set", "kinds" to gpk, "top" to topKind())))
        } catch (_: Exception) { return }
        // The timestamp is stored only after a successful send, so a failed send is retried on the
        // next call.
        try { p.edit().putLong("synced", System.currentTimeMillis()).apply() } catch (_: Exception) {}
    }
}
