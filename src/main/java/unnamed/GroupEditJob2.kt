package unnamed

import android.app.Activity.RESULT_OK
import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupSettingsActivity

/**
 * Any network or parsing failure becomes a null response and takes the error branch.
 */
suspend fun groupEditJob2(activity: GroupSettingsActivity, key: String, value: String) {
    val resp = try {
        Api.service.groupEdit(
            csrf = Api.csrf.orEmpty(),
            body = Api.json(mapOf("g" to activity.groupId, key to value)),
        )
    } catch (e: Exception) {
        null
    }
    if (resp?.ok == 1) {
        // Keeps the previous card when the response carries no group.
        activity.groupCard = resp.group ?: activity.groupCard
        activity.setResult(RESULT_OK)
        activity.updatePermissionSegments()
    } else {
        // Redrawn on failure too, so segments reflect the unchanged card.
        activity.updatePermissionSegments()
        Toast.makeText(activity, resp?.error ?: "Não deu certo 😕", Toast.LENGTH_SHORT).show()
    }
}
