/*
 * Writes a slug's favorite on/off flag as JSON under "fav", with the stored CSRF token or an empty
 * one.
 */
package unnamed

import shop.bragateam.dramas.net.Api

suspend fun favoriteToggle(slug: String, on: Boolean) {
    // erros são ignorados
    try { Api.service.dataWrite("fav", Api.csrf.orEmpty(), Api.json(mapOf("slug" to slug, "on" to on))) } catch (e: Exception) { }
}
