/*
 * Serves three menu actions from one listener class, picked by mode: copy a comment's text, delete
 * a comment found through its row holder, or delete a notification. Host and blob are cast to the
 * types that mode expects, so a mismatched pair throws ClassCastException when the item is tapped.
 * Both delete paths run in the owner's lifecycleScope, so they are cancelled along with that
 * owner.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Comment
import shop.bragateam.dramas.net.NotifItem
import shop.bragateam.dramas.ui.NotificationCenterActivity

class MenuClickListener : MenuItem.OnMenuItemClickListener {
    val host: Any?
    val mode: Int
    /**
     * Holds a Comment for MODE_COPY, a RecyclerView.ViewHolder for MODE_COMMENT_ACTION and a
     * NotifItem otherwise.
     */
    val blob: Any?

    constructor(host: Any?, mode: Int, blob: Any?) {
        this.mode = mode;
        this.host = host;
        this.blob = blob
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (mode) {
            MODE_COPY -> {
                // Copiar: põe o texto do comentário na área de transferência.
                val sheet = host as CommentsSheet
                val c = blob as Comment
                val cm = sheet.requireContext()
                    .getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("comentario", c.text))
                true
            }
            MODE_COMMENT_ACTION -> {
                // Comentário na posição atual do holder, se ainda existir.
                val sheet = host as CommentsSheet
                // An unbound holder reports NO_POSITION (-1), so getOrNull returns null and
                // nothing is launched.
                sheet.comments.getOrNull((blob as RecyclerView.ViewHolder).bindingAdapterPosition)
                    ?.let { sheet.lifecycleScope.launch { commentAction(sheet, it) } }
                true
            }
            else -> {
                val activity = host as NotificationCenterActivity
                val notif = blob as NotifItem
                activity.lifecycleScope.launch {
                    NotifDeleteAction(notif, activity)()
                }
                // Every mode returns true to mark the click as handled.
                true
            }
        }
    }

    companion object {
        const val MODE_COPY = 0
        const val MODE_COMMENT_ACTION = 1
    }
}

/** Deletes the user's own comment on the server, then drops it from the sheet's list; a failure shows a toast. */
private suspend fun commentAction(sheet: CommentsSheet, comment: Comment) {
    // Any exception becomes null and takes the failure path, the same as a reply whose ok is not
    // 1.
    val r = try {
        Api.service.commentDelete(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("id" to comment.id)))
    } catch (_: Exception) { null }
    if (r?.ok != 1) {
        Toast.makeText(sheet.requireContext(), r?.error ?: "Não consegui apagar.", Toast.LENGTH_SHORT).show()
        return
    }
    // The list is searched again by id after the request, because positions may have shifted while
    // it ran. A comment already gone is left alone.
    val pos = sheet.comments.indexOfFirst { it.id == comment.id }
    if (pos >= 0) {
        sheet.comments.removeAt(pos)
        // The same index is passed to the adapter so its rows stay aligned with the list.
        sheet.adapter.notifyItemRemoved(pos)
    }
}
