/*
 * Sends one like for the given room and silently ignores any failure.
 */
package unnamed

import shop.bragateam.dramas.net.Api

suspend fun sendRoomLike(room: String) {
    try {
        Api.service.wpLike(
            csrf = Api.csrf ?: "",
            body = Api.json(mapOf("room" to room, "n" to 1))
        )
    } catch (e: Exception) {
    }
}
