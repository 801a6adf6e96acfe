package unnamed

import androidx.appcompat.app.AlertDialog
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupActivity
import shop.bragateam.dramas.ui.GroupsActivity

/** Envia o pedido de criação para o servidor e navega para o grupo novo. */
suspend fun createGroupJob(
    name: String,
    description: String,
    privacy: Ref.BooleanRef,
    dialog: AlertDialog,
    activity: GroupsActivity
) {
    // Any exception other than cancellation, network or parsing, becomes null so the failure toast
    // runs instead of the coroutine failing.
    val res = try {
        Api.service.groupCreate(
            csrf = Api.csrf.orEmpty(),
            body =
            Api.json(
                mapOf(
                    "name" to name,
                    "desc" to description,
                    "privacy" to if (privacy.element) "private" else "public"
                )
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        null
    }

    // Success needs both ok == 1 and a group. Otherwise the dialog stays open so the user can try
    // again.
    val created = res?.takeIf { it.ok == 1 }?.group
    if (created != null) {
        dialog.dismiss()
        android.widget.Toast.makeText(activity, "Grupo criado! 🎉", android.widget.Toast.LENGTH_SHORT).show()
        // Vai direto pra dentro do grupo recém-criado.
        GroupActivity.open(activity, created.id, created.name)
    } else {
        // Shows the server's error text when there is one, and a generic message when the call
        // threw or sent none.
        android.widget.Toast.makeText(activity, res?.error ?: "Não deu certo.", android.widget.Toast.LENGTH_SHORT).show()
    }
}
