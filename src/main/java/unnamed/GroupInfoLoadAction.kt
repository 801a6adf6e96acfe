package unnamed

import android.widget.Toast

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.GroupAuthor
import shop.bragateam.dramas.net.GroupInfoResp
import shop.bragateam.dramas.ui.GroupSettingsActivity

/**
 * Carrega as informações do grupo e popula a tela de configurações:
 *
 *   - Preenche card, dono, mods e membros (ordenados).
 *   - Atualiza a tela com `bindGroup`.
 *   - Se o usuário tiver permissão pra moderar e o link ainda não tiver
 *     sido pedido, chama `loadInviteLink`.
 *
 * Estados de erro:
 *   - Falha de rede / `resp.ok != 1` mostra toast e **fecha a tela** se
 *     não tiver chegado a ter `groupCard` preenchido. Se já temos um card,
 *     deixa a tela ficar com o que se tem.
 */
class GroupInfoLoadAction(private val activity: GroupSettingsActivity) {
    suspend operator fun invoke() {
        val resp: GroupInfoResp? = try {
            Api.service.groupInfo(g = activity.groupId)
        } catch (e: Exception) {
            // A network failure becomes null, so it takes the same toast/finish path as ok != 1.
            null
        }

        if (resp?.ok == 1) {
            // A missing group in the response keeps the previously loaded card.
            activity.groupCard = resp.group ?: activity.groupCard
            activity.ownerId = resp.owner
            activity.admins = resp.mods

            // dono primeiro, depois em ordem alfabética
            activity.members = resp.members.sortedWith(
                compareBy<GroupAuthor>(
                    { it.uid != activity.ownerId },
                    { it.name?.lowercase() },
                ),
            )

            GroupSettingsActivity.bindGroup(activity)

            // Checking inviteLink avoids requesting the link again on every reload.
            if (activity.canModerate() && activity.inviteLink == null) {
                activity.loadInviteLink()
            }
            return
        }

        // resp.error is shown when the server sent one; network failures use the fixed message.
        Toast.makeText(
            activity,
            resp?.error ?: "Não deu pra carregar o grupo 😕",
            Toast.LENGTH_SHORT,
        ).show()
        if (activity.groupCard == null) activity.finish()
    }
}
