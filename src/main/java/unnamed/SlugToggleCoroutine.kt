/*
 * Sends a write with the slug and on set to false, silently ignoring failures.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import kotlin.coroutines.cancellation.CancellationException

suspend fun toggleSlug(endpoint: String, slug: String) {
    try {
        Api.service.dataWrite(endpoint, Api.csrf ?: "", Api.json(mapOf("slug" to slug, "on" to false)))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // falhas são ignoradas
    }
}
