/*
 * Asks the server to leave the current group. On ok == 1 it toasts and closes the screen; anything
 * else, including a failed request, toasts the server's error or a fallback message.
 */
package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupActivity

suspend fun leaveGroup(activity: GroupActivity) {
    val resp = try { Api.service.groupLeave(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("g" to activity.groupId))) } catch (e: Exception) { null }
    if (resp?.ok == 1) {
        Toast.makeText(activity, "Você saiu do grupo 👋", Toast.LENGTH_SHORT).show()
        activity.finish()
    } else {
        Toast.makeText(activity, resp?.error ?: "Não deu certo.", Toast.LENGTH_SHORT).show()
    }
}
