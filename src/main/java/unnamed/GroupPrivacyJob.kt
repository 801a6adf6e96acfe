package unnamed

import android.app.Activity.RESULT_OK
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupSettingsActivity

suspend fun groupPrivacyJob(
    activity: GroupSettingsActivity,
    isPrivate: Boolean,
    switchView: SwitchCompat,
) {
    val resp = try {
        Api.service.groupEdit(
            csrf = Api.csrf.orEmpty(),
            body = Api.json(
                mapOf(
                    "g" to activity.groupId,
                    "privacy" to if (isPrivate) "private" else "public",
                )
            ),
        )
    } catch (e: Exception) {
        // A thrown exception becomes null and lands in the revert branch.
        null
    }
    // Re-enabled on both outcomes, so the switch can be toggled again once the request ends.
    switchView.isEnabled = true
    val msg: String
    if (resp?.ok == 1) {
        activity.groupCard = resp.group ?: activity.groupCard
        activity.setResult(RESULT_OK)
        activity.updatePrivacySubtitle()
        GroupSettingsActivity.bindGroup(activity)
        msg = if (isPrivate) "Grupo agora é privado 🔒" else "Grupo agora é público 🌐"
    } else {
        // Revert the switch without re-triggering its change listener.
        activity.suppressPrivacyListener = true
        // Restores the state before the tap, since the request asked for isPrivate.
        switchView.isChecked = !isPrivate
        activity.suppressPrivacyListener = false
        // Without a response, a generic message is shown.
        msg = resp?.error ?: "Não deu certo 😕"
    }
    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
}
