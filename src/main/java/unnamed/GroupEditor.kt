/*
 * Sends the edited name, description and privacy of the activity's group, and updates the screen
 * when the response has ok == 1. The privacy flag is read from the BooleanRef: true is sent as
 * "private" and false as "public". On success the header is redrawn and the dialog closed. Every
 * outcome ends with one toast.
 */
package unnamed

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupActivity

suspend fun editGroup(
    activity: GroupActivity,
    name: String,
    description: String,
    privacyForm: Ref.BooleanRef,
    dialog: AlertDialog,
) {
    val result =
        try {
            Api.service.groupEdit(
                csrf = Api.csrf ?: "",
                body = Api.json(
                    mapOf(
                        "g" to activity.groupId,
                        "name" to name,
                        "desc" to description,
                        "privacy" to if (privacyForm.element) "private" else "public",
                    ),
                ),
            )
        } catch (e: Exception) {
            // Any exception becomes null, so request failures share the generic message with
            // responses that carry no error text.
            null
        }

    val message =
        if (result != null && result.ok == 1) {
            // If the response has no group, the current group is kept before the header is
            // redrawn.
            activity.group = result.group ?: activity.group
            activity.renderGroupHeader()
            dialog.dismiss()
            "Grupo atualizado ✅"
        } else {
            result?.error ?: "Não deu certo."
        }

    Toast.makeText(
        activity,
        message,
        Toast.LENGTH_SHORT,
    ).show()
}
