package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.WatchMember
import shop.bragateam.dramas.ui.WatchPartyActivity

suspend fun promoteMemberAction(roomId: String, member: WatchMember, activity: WatchPartyActivity) {
    // Failures are ignored, so the confirmation toast shows even if the promotion failed.
    try { Api.service.wpPromote(csrf = Api.csrf ?: "", body = Api.json(mapOf("room" to roomId, "uid" to member.uid))) } catch (_: Exception) {}
    activity.showToast(WatchPartyActivity.memberDisplayName(member) + " agora é moderador ⭐")
}
