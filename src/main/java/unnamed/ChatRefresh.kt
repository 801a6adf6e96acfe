/*
 * Polls the thread with the chat peer and merges it into the activity's list. It copies the peer's
 * read time, typing flag and status, replaces edited messages in place and appends unseen ones,
 * then marks the conversation read.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.ThreadResp
import shop.bragateam.dramas.ui.ChatActivity

suspend fun refreshChat(activity: ChatActivity) {
    val resp: ThreadResp? = try {
        Api.service.thread(uid = activity.peerId)
    } catch (_: Exception) {
        null
    }

    // A failed or rejected fetch still redraws the list and keeps the existing messages.
    if (resp == null || resp.ok != 1) {
        activity.list.adapter?.notifyDataSetChanged()
        return
    }

    activity.peerReadTime = resp.peerRead
    activity.isPeerTyping = resp.peerTyping

    activity.showPeerStatus(resp.peer, resp.state, resp.incoming)

    for (msg in resp.messages) {
        val idx = activity.messages.indexOfFirst { it.id == msg.id }
        // Only a changed text or edit flag triggers replacement; ids missing from the list are
        // left for the append step below.
        if (idx >= 0 && (activity.messages[idx].text != msg.text || activity.messages[idx].edited != msg.edited)) {
            activity.messages[idx] = msg
        }
    }

    val existingIds = activity.messages.map { it.id }.toSet()
    val newMessages = resp.messages.filter { it.id !in existingIds }

    // Measured before appending, so the new rows can't hide whether the user was at the end.
    val wasAtBottom = !activity.list.canScrollVertically(1)

    if (newMessages.isNotEmpty()) {
        activity.messages.addAll(newMessages)
        activity.list.adapter?.notifyDataSetChanged()

        if (wasAtBottom) {
            activity.list.scrollToPosition(activity.messages.size - 1)
        }

        try {
            Api.service.readConvo(
                csrf = Api.csrf.orEmpty(),
                body = Api.json(mapOf("uid" to activity.peerId)),
            )
        } catch (_: Exception) { }
    } else {
        activity.list.adapter?.notifyDataSetChanged()
    }
}
