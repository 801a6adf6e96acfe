/*
 * Sends a slug's playback position and duration to the server as a JSON write, and swallows any
 * exception.
 */
package unnamed

import shop.bragateam.dramas.net.Api

suspend fun saveProgressOnServer(slug: String, position: Int, duration: Int) {
        try {
            Api.service.dataWrite("prog", Api.csrf ?: "", Api.json(mapOf("slug" to slug, "pos" to position, "dur" to duration)))
        } catch (e: Exception) {
            // progress saving is best effort
        }
    }
