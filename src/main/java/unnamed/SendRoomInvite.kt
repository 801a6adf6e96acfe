package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.FriendUser

/** Convida o usuário pra sala; falhas são ignoradas. */
suspend fun sendRoomInvite(room: String, u: FriendUser) {
    try {
        // The response is discarded, so the caller cannot tell if the invite went through.
        Api.service.wpInvite(
            csrf = Api.csrf.orEmpty(),
            body = Api.json(mapOf("room" to room, "uid" to u.uid)),
        )
    } catch (e: Exception) {
    }
}
