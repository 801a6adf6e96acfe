package unnamed

import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.MainActivity

/** Atualiza badges de salas e Mensagens. */
internal suspend fun updateWatchBadges(activity: MainActivity) {
    var count = 0
    try {
        count = Api.service.wpList().rooms.size
    } catch (_: Exception) {
        // blindagem: sem resposta, fica 0
    }
    // The rooms badge is set even when logged out, and it drops to 0 if the list call fails.
    activity.setBadgeCount(R.id.nav_salas, count)
    // Badge do Mensagens via conversas não lidas
    if (!Session.isLogged) {
        activity.binding.bottomBar.setUnread(0)
        return
    }
    var unread = 0
    try {
        // This counts conversations with unread messages, not the messages. Three conversations
        // with 5 unread each show 3.
        unread = Api.service.convos().convos.count { it.unread > 0 }
    } catch (_: Exception) {
        // blindagem: sem resposta, fica 0
    }
    activity.setBadgeCount(R.id.nav_mensagens, unread)
    activity.binding.bottomBar.setUnread(unread)
}
