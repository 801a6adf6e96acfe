/*
 * Asks the API to delete this screen's group, closing the screen on success and otherwise toasting
 * the server's error.
 */
package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.GroupOkResp
import shop.bragateam.dramas.ui.GroupActivity

suspend fun GroupActivity.deleteGroup() {
    val resp: GroupOkResp? = try {
        Api.service.groupDelete(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("g" to groupId)))
    } catch (e: Exception) {
        // Any thrown error becomes null, which takes the failure branch below.
        null
    }
    if (resp != null && resp.ok == 1) {
        Toast.makeText(this, "Grupo apagado.", Toast.LENGTH_SHORT).show()
        finish()
    } else {
        Toast.makeText(this, resp?.error ?: "Não deu certo.", Toast.LENGTH_SHORT).show()
    }
}
