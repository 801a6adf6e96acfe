/*
 * Sends the like state for a slug to the server and swallows any failure.
 */
package unnamed

import shop.bragateam.dramas.net.Api

private suspend fun LikeTask(slug: String, on: Boolean) {
    try { Api.service.dataWrite("like", Api.csrf.orEmpty(), Api.json(mapOf("slug" to slug, "on" to on))) } catch (_: Exception) {}
}
