/*
 * Sends a moderation request for one author in the activity's group, shows a toast with the result
 * and refetches group info only when the server returns ok == 1.
 */
package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.GroupAuthor
import shop.bragateam.dramas.ui.GroupActivity

suspend fun groupModerateAction(sessionToken: String, activity: GroupActivity, author: GroupAuthor, mode: String) {
    // A thrown exception becomes null and ends in the fallback toast.
    val resp = try {
        Api.service.groupMod(sessionToken, Api.csrf.orEmpty(), Api.json(mapOf("g" to activity.groupId, "uid" to author.uid)))
    } catch (_: Exception) { null }
    if (resp != null && resp.ok == 1) { Toast.makeText(activity, mode, Toast.LENGTH_SHORT).show(); activity.fetchGroupInfo() }
    else Toast.makeText(activity, resp?.error ?: "Não deu certo.", Toast.LENGTH_SHORT).show()
}
