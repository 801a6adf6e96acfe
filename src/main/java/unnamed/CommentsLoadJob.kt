package unnamed

import android.view.View
import shop.bragateam.dramas.net.Api

internal suspend fun CommentsSheet.runCommentsLoad() {
        // A failed request leaves r null: the list ends up empty, the error shows in place of the
        // empty text and the host keeps its total.
        val r = try { Api.service.comments(slug = slug) } catch (e: Exception) { null }
        loadingView.visibility = View.GONE
        // These are cleared even on failure, so old entries never survive a reload.
        comments.clear(); likedIds.clear(); pendingIds.clear()
        r?.comments?.let { comments.addAll(it) }
        nextCursor = r?.next
        adapter.notifyDataSetChanged()
        emptyView.visibility = if (comments.isEmpty()) View.VISIBLE else View.GONE
        if (r == null) { emptyView.text = "Não deu pra carregar os comentários."; return }
        // avisa o host (se tiver) com o total
        commentCount = r.count
        onCountChanged?.invoke(commentCount)
    }
