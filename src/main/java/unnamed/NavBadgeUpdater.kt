package unnamed

import bragaflix.bg.R
import shop.bragateam.dramas.ui.MainActivity

// Pede as contagens ao servidor e atualiza os selos do menu de baixo.
// O mapa liga o nome de cada pasta ao id do item do menu.
suspend fun updateNavBadges(counts: Map<String, Int>, activity: MainActivity) {
    // When the health fetch yields null, every badge keeps its current value.
    val health = DoramaCatalog.fetchHealth() ?: return
    for ((folder, itemId) in counts) {
        // Folders missing from the reply show 0.
        activity.setBadgeCount(itemId, health.counts[folder]?.t ?: 0)
    }
    // Inicio mostra a soma de todas as pastas.
    activity.setBadgeCount(R.id.nav_inicio, health.counts.values.sumOf { it.t })
    updateWatchBadges(activity)
}
