/*
 * Handles long presses for three kinds of views. The integer kind picks the behavior and decides
 * which types owner and target are cast to. If the owner or target does not match its kind, a
 * ClassCastException is thrown at press time. The returned Boolean tells Android whether the press
 * was consumed.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import shop.bragateam.dramas.net.Dorama
import shop.bragateam.dramas.net.FriendProfile
import shop.bragateam.dramas.net.GroupPost
import shop.bragateam.dramas.ui.GroupActivity
import shop.bragateam.dramas.ui.PublicProfileActivity

/**
 * Long-press para:
 *  - 0: título — owner = MediaAdapter, alvo = Dorama;
 *  - 1: post do grupo (apagar) — owner = GroupActivity, alvo = GroupPost;
 *  - demais: "pensamento" do perfil (copiar) — owner = PublicProfileActivity, alvo = FriendProfile.
 */
class LongPressHandler(
    private val owner: Any,
    private val kind: Int,
    private val target: Any,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = when (kind) {
        0 -> { ((owner as MediaAdapter).host as ItemClickCallback).onLongPress(target as Dorama); true }
        1 -> {
            val act = owner as GroupActivity
            val g = target as GroupPost
            // Deleting is allowed for the post's author, for a moderator of the loaded group, or
            // for a current user equal to the activity's owner. A null group grants no moderation
            // right.
            val canDelete = g.uid == GroupActivity.currentUserId() ||
                act.group?.iCanMod == true || GroupActivity.currentUserId() == act.owner
            // Returning false leaves the long press unconsumed, so no dialog appears.
            if (!canDelete) false
            else {
                AlertDialog.Builder(act)
                    .setMessage(if (g.uid == GroupActivity.currentUserId()) "Apagar o seu post?"
                                else "Apagar o post de ${g.author.name ?: "esse membro"}?")
                    .setPositiveButton("Apagar 🗑", ReportSubmitListener(act, 4, g))
                    .setNegativeButton("Cancelar", null)
                    .show()
                true
            }
        }
        else -> {
            val act = owner as PublicProfileActivity
            val txt = (target as FriendProfile).statusText
            // The profile's statusText goes on the clipboard as plain text.
            act.getSystemService(Context.CLIPBOARD_SERVICE).let { it as ClipboardManager }
                .setPrimaryClip(ClipData.newPlainText("pensamento", txt))
            Toast.makeText(act, "Pensamento copiado 💭", Toast.LENGTH_SHORT).show()
            true
        }
    }
}
