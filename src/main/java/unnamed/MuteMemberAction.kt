package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.WatchMember
import shop.bragateam.dramas.ui.WatchPartyActivity
import kotlin.coroutines.cancellation.CancellationException

suspend fun muteMemberAction(roomId: String, member: WatchMember, on: Boolean, activity: WatchPartyActivity) {
    // The toast confirms only a change the server accepted; otherwise it shows the server's error.
    val r = try { Api.service.wpMute(csrf = Api.csrf ?: "", body = Api.json(mapOf("room" to roomId, "uid" to member.uid, "on" to (if (on) 1 else 0)))) } catch (e: CancellationException) { throw e } catch (_: Exception) { null }
    activity.showToast(if (r?.ok == 1) WatchPartyActivity.memberDisplayName(member) + (if (on) " silenciado 🔇" else " liberado 🔊") else r?.error ?: "Não deu certo.")
}
