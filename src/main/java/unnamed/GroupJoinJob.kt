/*
 * Asks the server to join a group. On ok == 1 it moves the group from the public list to the top
 * of the user's groups and redraws the rows. Any thrown exception becomes a null reply and gets a
 * generic failure toast.
 */
package unnamed

import android.widget.Toast

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.GroupCard
import shop.bragateam.dramas.net.GroupOneResp
import shop.bragateam.dramas.ui.GroupsActivity

internal suspend fun joinGroup(card: GroupCard, activity: GroupsActivity) {
    val resp: GroupOneResp? = try {
        Api.service.groupJoin(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("g" to card.id)))
    } catch (e: Exception) {
        null
    }
    val msg = if (resp?.ok == 1) {
        activity.publicGroups.removeAll { it.id == card.id }
        // If the reply has no group, a local copy with one more member and membership set is used
        // instead.
        val group = resp.group ?: card.copy(members = card.members + 1, iAmMember = true)
        activity.myGroups.add(0, group)
        GroupsActivity.renderRows(activity)
        "Bem-vindo ao ${card.name}! 🎉"
    } else resp?.error ?: "Não deu pra entrar agora."
    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
}
