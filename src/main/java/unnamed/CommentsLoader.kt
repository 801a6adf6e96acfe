package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import shop.bragateam.dramas.net.Api

/** Carrega a página de comentários a partir de [cursor] e acrescenta na lista. */
fun CommentsSheet.loadComments(cursor: Long) {
    lifecycleScope.launch {
        val resp = try {
            Api.service.comments(slug = slug, cursor = cursor.toString())
        } catch (e: Exception) { null }
        // Loading is cleared before the result is checked, so a failed request also unlocks
        // further loads.
        loading = false
        if (resp == null) {
            // Erro de rede: mantém o cursor para tentar de novo no próximo scroll.
        } else if (resp.comments.isEmpty()) {
            // Fim da lista.
            nextCursor = null
        } else {
            // The old size is taken before addAll. With 20 items and 10 new ones, rows 20–29 are
            // inserted.
            val start = comments.size
            comments.addAll(resp.comments)
            adapter.notifyItemRangeInserted(start, resp.comments.size)
            nextCursor = resp.next
        }
    }
}
