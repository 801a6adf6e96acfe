package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.WatchMember
import shop.bragateam.dramas.ui.WatchPartyActivity

suspend fun muteAllAction(members: List<WatchMember>, roomId: String, activity: WatchPartyActivity) {
    // Requests go one by one; a failed member is skipped and the final toast still shows.
    for (member in members) {
        try { Api.service.wpMute(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("room" to roomId, "uid" to member.uid, "on" to 1))) } catch (_: Exception) {}
    }
    activity.showToast("Chat silenciado pra todo mundo 🔇")
}
