/*
 * Sends a direct message that may quote another and appends the server's copy to the chat list. A
 * failed call, a rejected response or a missing message shows the server error or a fallback toast
 * and changes nothing.
 */
package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.DmMessage
import shop.bragateam.dramas.net.SendMsgResp
import shop.bragateam.dramas.ui.ChatActivity

suspend fun sendMessage(activity: ChatActivity, text: String, replyTo: DmMessage?) {
    val body = buildMap<String, Any> {
        put("to_uid", activity.peerId)
        put("text", text)
        // The quote is sent as a snapshot of its id, text, sender id and display name.
        if (replyTo != null) {
            put(
                "reply_to",
                mapOf(
                    "id" to replyTo.id,
                    "text" to replyTo.text,
                    "name" to activity.senderDisplayName(replyTo),
                    "from" to replyTo.from,
                )
            )
        }
    }

    val resp: SendMsgResp? = try {
        Api.service.sendMsg(csrf = Api.csrf ?: "", body = Api.json(body))
    } catch (_: Exception) {
        null
    }

    if (resp == null || resp.ok != 1 || resp.message == null) {
        Toast.makeText(
            activity,
            resp?.error ?: "Não consegui enviar. Tenta de novo.",
            Toast.LENGTH_SHORT
        ).show()
        return
    }

    val message = resp.message
    val wasAlreadyAdded = activity.messages.any { it.id == message.id }
    // Skips a message whose id is already listed, so it never appears twice.
    if (wasAlreadyAdded) return

    activity.messages.add(message)
    activity.list.adapter?.notifyItemRangeInserted(activity.messages.size - 1, 1)
    // The previous last row is redrawn too because the new row follows it. With one message there
    // is no such row.
    if (activity.messages.size >= 2) {
        activity.list.adapter?.notifyItemChanged(activity.messages.size - 2)
    }
    activity.list.scrollToPosition(activity.messages.size - 1)
}
