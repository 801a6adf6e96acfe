/*
 * Requests a moderator promotion for one watch-party member and reports the outcome through the
 * activity's toast.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.WatchMember
import shop.bragateam.dramas.ui.WatchPartyActivity
import kotlin.coroutines.cancellation.CancellationException

suspend fun promoteMemberAction(roomId: String, member: WatchMember, activity: WatchPartyActivity) {
    // The confirmation toast shows only a promotion the server accepted; otherwise its error.
    val r = try { Api.service.wpPromote(csrf = Api.csrf ?: "", body = Api.json(mapOf("room" to roomId, "uid" to member.uid))) } catch (e: CancellationException) { throw e } catch (_: Exception) { null }
    // A failed call (null) or any ok other than 1 shows the server's error, or the fallback text
    // if there is none.
    activity.showToast(if (r?.ok == 1) WatchPartyActivity.memberDisplayName(member) + " agora é moderador ⭐" else r?.error ?: "Não deu certo.")
}
