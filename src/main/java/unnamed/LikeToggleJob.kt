/*
 * Sends a like or unlike for a slug, ignoring any failure.
 */
package unnamed

import shop.bragateam.dramas.net.Api

internal suspend fun likeToggleJob(slug: String, on: Boolean) {
    try { Api.service.dataWrite("like", Api.csrf.orEmpty(), Api.json(mapOf("slug" to slug, "on" to on))) } catch (_: Exception) { }
}
