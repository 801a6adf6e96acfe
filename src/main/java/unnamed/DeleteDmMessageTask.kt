package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.DmMessage
import shop.bragateam.dramas.ui.ChatActivity

// Pede ao servidor para apagar a mensagem. Se deu certo, tira a bolha
// da lista e atualiza a anterior; se nao, mostra o erro.
suspend fun deleteDmMessage(message: DmMessage, activity: ChatActivity) {
    // A network exception is treated like a refusal and falls through to the error toast with the
    // default text.
    val resp = try {
        Api.service.messageDelete(
            csrf = Api.csrf.orEmpty(),
            body = Api.json(mapOf("id" to message.id, "uid" to activity.peerId))
        )
    } catch (e: Exception) {
        null
    }
    if (resp?.ok == 1) {
        // The message is found by id, not by a stored position, so the right bubble goes even if
        // the list changed meanwhile.
        val index = activity.messages.indexOfFirst { it.id == message.id }
        if (index >= 0) {
            activity.messages.removeAt(index)
            activity.list.adapter?.notifyItemRemoved(index)
            if (index > 0) activity.list.adapter?.notifyItemChanged(index - 1)
        }
    } else {
        val errMsg = resp?.error ?: "Não consegui apagar."
        android.widget.Toast.makeText(activity, errMsg, android.widget.Toast.LENGTH_SHORT).show()
    }
}
