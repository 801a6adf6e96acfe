/*
 * Fetches one comment's replies and inserts them right below that comment in the sheet's list,
 * telling the adapter which range changed.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Comment

suspend fun loadReplies(screen: CommentsSheet, comment: Comment) {
    val resp = try { Api.service.comments(slug = screen.slug, parent = comment.id) } catch (e: Exception) { null }
    // The id is cleared from pendingIds even when the request fails, because a failure becomes an
    // empty list.
    screen.pendingIds.remove(comment.id)
    val loaded = resp?.comments ?: emptyList()
    val items = screen.comments
    val index = items.indexOfFirst { it.id == comment.id }
    if (index >= 0 && loaded.isNotEmpty()) {
        // replies without a parent are attached to the comment they were loaded for
        items.addAll(index + 1, loaded.map { lc -> if (lc.parent.isEmpty()) lc.copy(parent = comment.id) else lc })
        screen.adapter.notifyItemRangeInserted(index + 1, loaded.size)
    }
}
