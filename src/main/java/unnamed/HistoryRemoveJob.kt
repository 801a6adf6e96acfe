package unnamed

import shop.bragateam.dramas.net.Api

/**
 * Remove uma série específica do histórico de assistidos do servidor.
 */
suspend fun historyRemoveJob(slug: String) {
    // Failures are swallowed, so a removal can be lost without notice.
    try {
        Api.service.dataWrite("hist_remove", Api.csrf.orEmpty(), Api.json(mapOf("slug" to slug)))
    } catch (_: Exception) {
        // Falha silenciosa
    }
}
