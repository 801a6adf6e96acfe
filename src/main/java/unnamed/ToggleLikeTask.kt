/*
 * Sends the like or favourite state for a slug to the data-write endpoint, ignoring any exception.
 */
package unnamed

import shop.bragateam.dramas.net.Api

suspend fun ToggleLikeTask(like: Boolean, slug: String, on: Boolean) {
    try {
        Api.service.dataWrite(
            if (like) "like" else "fav",
            Api.csrf ?: "",
            Api.json(mapOf("slug" to slug, "on" to on))
        )
    } catch (_: Exception) {
    }
}
