package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.WatchMember
import shop.bragateam.dramas.ui.WatchPartyActivity

suspend fun muteMemberAction(roomId: String, member: WatchMember, on: Boolean, activity: WatchPartyActivity) {
    // Request failures are swallowed, so the toast below appears whether or not the server applied
    // the change.
    try { Api.service.wpMute(csrf = Api.csrf ?: "", body = Api.json(mapOf("room" to roomId, "uid" to member.uid, "on" to (if (on) 1 else 0)))) } catch (_: Exception) {}
    activity.showToast(WatchPartyActivity.memberDisplayName(member) + (if (on) " silenciado 🔇" else " liberado 🔊"))
}
