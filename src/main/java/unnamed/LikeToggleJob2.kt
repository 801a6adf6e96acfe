/*
 * Sends a like toggle for a slug, ignoring errors, then resyncs watch stats.
 */
package unnamed

import shop.bragateam.dramas.net.Api

suspend fun likeToggleJob2(slug: String, on: Boolean) {
    try { Api.service.dataWrite(a = "like", csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("slug" to slug, "on" to on))) }
    catch (_: Exception) {}
    WatchStats.syncStats(true)
}
