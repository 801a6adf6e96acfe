package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupActivity
import shop.bragateam.dramas.ui.GroupInviteActivity

/**
 * Entra num grupo usando o código do convite.
 *
 * Em caso de sucesso: exibe toast e abre a GroupActivity do grupo.
 * Em caso de falha: exibe toast com o erro.
 * Em ambos os casos a atividade é finalizada.
 */
suspend fun groupInviteJob(inviteCode: String, activity: GroupInviteActivity) {
    val resp = try {
        Api.service.groupJoinInvite(
            csrf = Api.csrf.orEmpty(),
            body = Api.json(mapOf("invite" to inviteCode))
        )
    } catch (_: Exception) {
        null
    }

    // Success needs ok == 1 and a group; ok without a group shows the error toast.
    if (resp != null && resp.ok == 1 && resp.group != null) {
        Toast.makeText(
            activity,
            "🎉 Você entrou em \"${resp.group.name}\"!",
            Toast.LENGTH_SHORT
        ).show()
        GroupActivity.open(activity, resp.group.id, resp.group.name)
    } else {
        // A null response or missing error text falls back to the generic invite message.
        Toast.makeText(
            activity,
            resp?.error ?: "Convite inválido ou vencido 😕",
            Toast.LENGTH_LONG
        ).show()
    }

    // Runs on both paths, so this screen always closes after either toast.
    activity.finish()
}
