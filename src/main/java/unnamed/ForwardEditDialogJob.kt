/*
 * Sends an edit for one direct message and reports the outcome in a toast; only a reply with ok
 * equal to 1 also relaunches ChatThreadLoader on the lifecycle scope to refresh the thread.
 */
package unnamed

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.DmMessage
import shop.bragateam.dramas.net.DmOkResp
import shop.bragateam.dramas.ui.ChatActivity

/** Sends the edited text of a message and reloads the thread on success. */
internal suspend fun ChatActivity.forwardEditDialogJob(text: String, m: DmMessage) {
    val resp: DmOkResp? = try {
        // Any exception becomes a null response, so network errors share the failure toast with a
        // rejected edit.
        Api.service.messageEdit(csrf = Api.csrf ?: "", body = Api.json(mapOf("id" to m.id, "uid" to peerId, "text" to text)))
    } catch (e: Exception) { null }
    if (resp != null && resp.ok == 1) {
        Toast.makeText(this, "✏️ Mensagem editada!", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch(block = ChatThreadLoader(this@forwardEditDialogJob))
    } else {
        Toast.makeText(this, resp?.error ?: "Não consegui editar.", Toast.LENGTH_SHORT).show()
    }
}
