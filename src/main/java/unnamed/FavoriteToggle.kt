package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import shop.bragateam.dramas.net.Api

/** Favorita/tira dos favoritos no backend (best-effort) e depois sincroniza [WatchStats]. */
fun CoroutineScope.toggleFavorite(slug: String, on: Boolean) {
    launch {
        try {
            Api.service.dataWrite("fav", Api.csrf.orEmpty(), Api.json(mapOf("slug" to slug, "on" to on)))
        } catch (e: Exception) {}
        // Stats sync even when the write fails, because the catch is empty.
        WatchStats.syncStats(force = true)
    }
}
