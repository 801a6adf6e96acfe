/*
 * Sends one moderation action against a group member; on success it sets RESULT_OK for the caller,
 * shows a toast and reloads the member list.
 */
package unnamed

import android.app.Activity
import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.GroupAuthor
import shop.bragateam.dramas.ui.GroupSettingsActivity

suspend fun sendGroupModeration(
        action: String,
        activity: GroupSettingsActivity,
        author: GroupAuthor,
        successMessage: String) {
        val r = try {
            Api.service.groupMod(action, Api.csrf.orEmpty(), Api.json(mapOf("g" to activity.groupId, "uid" to author.uid)))
        } catch (e: Exception) { null }
        // Only ok == 1 counts as success; otherwise the server's error text is shown, or a generic
        // message when there is none or the call threw.
        if (r?.ok == 1) {
            activity.setResult(Activity.RESULT_OK)
            Toast.makeText(activity, successMessage, Toast.LENGTH_SHORT).show()
            activity.loadMembers()
        } else Toast.makeText(activity, r?.error ?: "Não deu certo 😕", Toast.LENGTH_SHORT).show()
    }
