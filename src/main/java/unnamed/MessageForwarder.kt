/*
 * Sends one sendMsg request and turns the outcome into a toast. Success needs ok equal to 1 and a
 * returned message. Anything else, including an exception caught as null, shows the server's error
 * text or a fixed fallback.
 */
package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.DmMessage
import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.ui.ChatActivity

// Encaminha a mensagem com a flag "forward" (nome e uid de quem encaminha).
// Se o destino é a conversa aberta, o balão devolvido pela API entra na lista na hora.
class MessageForwarder(
    private val target: FriendUser,
    private val message: DmMessage,
    private val forwarderName: String,
    private val senderUid: Int,
    private val activity: ChatActivity,
) {
    suspend fun invoke() {
        val res = try {
            Api.service.sendMsg(
                csrf = Api.csrf ?: "",
                body = Api.json(
                    mapOf(
                        "to_uid" to target.uid,
                        "text" to message.text,
                        "forward" to mapOf(
                            "name" to forwarderName,
                            "uid" to senderUid,
                        ),
                    ),
                ),
            )
        } catch (e: Exception) {
            null
        }
        val msg = res?.message
        // The success toast names the target by name, then nick, then a generic word.
        val toast = if (res?.ok == 1 && msg != null) {
            // The message is added only when the target is the open chat's peer and no message
            // with the same id is listed yet, so a copy that already arrived is not duplicated.
            if (target.uid == activity.peerId &&
                activity.messages.none { it.id == msg.id }
            ) {
                activity.messages.add(msg)
                activity.list.adapter?.notifyDataSetChanged()
                // The list is non-empty right after the add, so the last index is at least 0.
                activity.list.scrollToPosition(activity.messages.size - 1)
            }
            "↪ Encaminhada pra ${target.name ?: target.nick ?: "amigo"} ✅"
        } else {
            res?.error ?: "Não consegui encaminhar."
        }
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show()
    }
}
