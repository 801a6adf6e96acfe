package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.WatchMember
import shop.bragateam.dramas.ui.WatchPartyActivity
import kotlin.coroutines.cancellation.CancellationException

suspend fun kickMemberJob(room: String, member: WatchMember, activity: WatchPartyActivity) {
    val r = try { Api.service.wpKick(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf(
        "room" to room, "uid" to member.uid
    ))) } catch (e: CancellationException) { throw e } catch (_: Exception) { null }
    // The toast confirms only a kick the server accepted; otherwise it shows the server's error.
    activity.showToast(if (r?.ok == 1) "${WatchPartyActivity.memberDisplayName(member)} foi expulso" else r?.error ?: "Não deu certo.")
}
