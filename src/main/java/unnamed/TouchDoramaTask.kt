/*
 * Posts the slug to the touch endpoint with the CSRF token, ignoring exceptions.
 */
package unnamed

import shop.bragateam.dramas.net.Api

suspend fun TouchDoramaTask(slug: String) {
    try {
        Api.service.touch(csrf = Api.csrf ?: "", body = Api.json(mapOf("slug" to slug)))
    } catch (_: Exception) {
    }
}
