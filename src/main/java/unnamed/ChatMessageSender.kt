/*
 * Posts a chat message for a room through the shared Api service, sending the stored CSRF token or
 * an empty fallback.
 */
package unnamed

import shop.bragateam.dramas.net.Api

/** Envia mensagem no chat. Falha silenciosa. */
suspend fun sendChatMessage(roomId: String, text: String) {
    try {
        Api.service.wpChatSend(
            csrf = Api.csrf ?: "",
            body = Api.json(mapOf("room" to roomId, "text" to text))
        )
    } catch (e: Exception) {
    }
}
