/*
 * Saves a group's new name and description, then updates the screen and marks the activity result
 * OK on success or shows a toast with the error.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupSettingsActivity

internal suspend fun groupEditJob(activity: GroupSettingsActivity, name: String, desc: String, view: View) {
    val resp = try {
        Api.service.groupEdit(
            csrf = Api.csrf.orEmpty(),
            body = Api.json(mapOf("g" to activity.groupId, "name" to name, "desc" to desc))
        )
    } catch (e: Exception) { null }
    // Re-enables the triggering view whatever the outcome.
    view.isEnabled = true
    if (resp?.ok == 1) {
        // Keeps the current card if the response has no group.
        resp.group?.let { activity.groupCard = it }
        activity.setResult(Activity.RESULT_OK)
        Toast.makeText(activity, "Grupo atualizado ✅", Toast.LENGTH_SHORT).show()
        GroupSettingsActivity.bindGroup(activity)
    } else Toast.makeText(activity, resp?.error ?: "Não deu pra salvar 😕", Toast.LENGTH_SHORT).show()
}
