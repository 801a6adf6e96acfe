/*
 * Posts a new comment or reply for the sheet's slug, then updates the sheet's list, adapter and
 * comment count. A failure shows a toast and changes nothing; a success puts top-level comments at
 * the top and replies under their parent.
 */
package unnamed

import android.view.View
import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Comment
import shop.bragateam.dramas.net.CommentsResp
import shop.bragateam.dramas.net.Session

suspend fun commentPostJob(fragment: CommentsSheet, text: String, parent: String) {
    val payload = HashMap<String, Any?>(); payload["slug"] = fragment.slug; payload["text"] = text
    // An empty parent marks a top-level comment, so no parent key is sent.
    if (parent.isNotEmpty()) payload["parent"] = parent
    val r: CommentsResp? = try { Api.service.commentAdd(csrf = Api.csrf ?: "", body = Api.json(payload)) } catch (_: Exception) { null }
    // A missing response and any ok value other than 1 are both treated as failure.
    if (r == null || r.ok != 1) {
        Toast.makeText(fragment.requireContext(), r?.error ?: "Não consegui enviar. Tenta de novo.", Toast.LENGTH_SHORT).show()
        return
    }
    // Fall back to a locally built comment when the server does not echo it back
    val newComment = r.comments.firstOrNull() ?: Comment(
        id = r.id ?: "", slug = fragment.slug, uid = Session.user?.id ?: 0,
        nick = Session.user?.nick ?: "Você", avatar = Session.user?.avatar,
        avatarV = Session.user?.avatarV, ts = System.currentTimeMillis() / 1000, text = text,
        likes = 0, liked = false, mine = true
    )
    if (parent.isNotEmpty()) {
        val reply = newComment.copy(parent = parent)
        val parentIdx = fragment.comments.indexOfFirst { it.id == parent }
        // If the parent is no longer in the list, the reply is not inserted.
        if (parentIdx >= 0) {
            fragment.likedIds.add(parent)
            // Place the reply after the parent's existing replies
            var insertAt = parentIdx + 1
            // For example, a parent at index 3 with replies at 4 and 5 puts the new reply at 6.
            while (insertAt < fragment.comments.size && fragment.comments[insertAt].parent == parent) insertAt++
            fragment.comments.add(insertAt, reply); fragment.adapter.notifyItemRangeInserted(insertAt, 1)
            fragment.adapter.notifyItemChanged(parentIdx); fragment.list.smoothScrollToPosition(insertAt)
        }
    } else { fragment.comments.add(0, newComment); fragment.adapter.notifyItemRangeInserted(0, 1); fragment.list.scrollToPosition(0) }
    // Runs only after a successful post, with commentCount already incremented.
    fragment.commentCount++; fragment.emptyView.visibility = View.GONE; fragment.onCountChanged?.invoke(fragment.commentCount)
}
