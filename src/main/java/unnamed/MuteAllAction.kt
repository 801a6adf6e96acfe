package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.WatchMember
import shop.bragateam.dramas.ui.WatchPartyActivity
import kotlin.coroutines.cancellation.CancellationException

suspend fun muteAllAction(members: List<WatchMember>, roomId: String, activity: WatchPartyActivity) {
    // Requests go one by one; a failed or refused member is counted and named in the final toast.
    var failed = 0
    for (member in members) {
        try { if (Api.service.wpMute(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("room" to roomId, "uid" to member.uid, "on" to 1))).ok != 1) failed++ } catch (e: CancellationException) { throw e } catch (_: Exception) { failed++ }
    }
    activity.showToast(if (failed == 0) "Chat silenciado pra todo mundo 🔇" else "Não foi possível silenciar $failed pessoa(s)")
}
