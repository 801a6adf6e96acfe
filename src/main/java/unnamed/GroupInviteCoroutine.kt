/*
 * Requests a fresh invite for the screen's group and reports the outcome in a toast; a thrown
 * network error is treated the same as a failed reply.
 */
package unnamed

import android.app.Activity
import android.widget.TextView
import android.widget.Toast
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupSettingsActivity

suspend fun inviteGroup(activity: GroupSettingsActivity) {
    val r = try {
        Api.service.groupInviteNew(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("g" to activity.groupId)))
    } catch (e: Exception) {
        null
    }
    val msg = when {
        r?.ok == 1 && (r.link != null || r.code != null) -> {
            activity.inviteLink = r.link ?: "bragaflix://ginvite/" + r.code
            activity.findViewById<TextView>(R.id.gsInvLink).text = activity.inviteLink
            activity.setResult(Activity.RESULT_OK)
            "Novo link gerado ♻️ O antigo já era."
        }
        else -> r?.error ?: "Não deu certo 😕"
    }
    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
}
