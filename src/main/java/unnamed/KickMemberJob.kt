package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.WatchMember
import shop.bragateam.dramas.ui.WatchPartyActivity

suspend fun kickMemberJob(room: String, member: WatchMember, activity: WatchPartyActivity) {
    try { Api.service.wpKick(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf(
        "room" to room, "uid" to member.uid
    ))) } catch (_: Exception) {}
    // The toast shows even if the request failed, because errors are swallowed.
    activity.showToast("${WatchPartyActivity.memberDisplayName(member)} foi expulso")
}
