/*
 * Writes a favorite flag for a slug and silently ignores any failure.
 */
package unnamed

import shop.bragateam.dramas.net.Api

suspend fun setFavorite(slug: String, on: Boolean) {
    try { Api.service.dataWrite("fav", Api.csrf.orEmpty(), Api.json(mapOf("slug" to slug, "on" to on))) } catch (_: Exception) {}
}
