/*
 * Tells the server the user is typing to the chat's peer, ignoring any failure.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.ChatActivity

suspend fun sendTypingStatus(activity: ChatActivity) {
    try {
        Api.service.typing(
            csrf = Api.csrf ?: "",
            body = Api.json(mapOf("uid" to activity.peerId))
        )
    } catch (e: Exception) {
    }
}
