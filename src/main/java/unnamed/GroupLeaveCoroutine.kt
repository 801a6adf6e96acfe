/*
 * Asks the server to remove the user from the screen's group; on success the screen closes,
 * otherwise the server's error or a default text is shown.
 */
package unnamed

import android.app.Activity
import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupSettingsActivity

suspend fun groupLeave(activity: GroupSettingsActivity) {
    val r = try {
        Api.service.groupLeave(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("g" to activity.groupId)))
    } catch (e: Exception) {
        null
    }
    if (r?.ok == 1) {
        Toast.makeText(activity, "Você saiu do grupo 👋", Toast.LENGTH_SHORT).show()
        // RESULT_FIRST_USER is set before finish so the launching screen can tell leaving apart
        // from RESULT_OK.
        activity.setResult(Activity.RESULT_FIRST_USER)
        activity.finish()
    } else
        Toast.makeText(activity, r?.error ?: "Não deu certo 😕", Toast.LENGTH_SHORT).show()
}
