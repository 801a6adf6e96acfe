/*
 * Runs one of three actions for a group member, fixed by kind when the menu entry is built.
 * Promotion runs as a coroutine on the activity's lifecycleScope, so it stops if the activity is
 * destroyed.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.GroupAuthor
import shop.bragateam.dramas.ui.GroupActivity

/** Entries of a group member's options menu: 0 view profile, 1 promote to moderator, other values kick (after a confirmation). */
class MenuAction(
    private val activity: GroupActivity,
    private val author: GroupAuthor,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Any kind other than 0 or 1, such as 2, falls to else. The kick itself runs only from the
        // dialog's positive button, through ReportSubmitListener code 5.
        when (kind) {
            0 -> ProfileNavigator.open(activity, author.uid)
            1 -> activity.lifecycleScope.launch {
                // A member without a name gets "Membro" in the success message.
                groupModerateAction("promote", activity, author, "${author.name ?: "Membro"} agora é moderador ⭐")
            }
            else -> AlertDialog.Builder(activity)
                .setMessage("Expulsar ${author.name ?: "esse membro"} do grupo?")
                .setPositiveButton("Expulsar 🥾", ReportSubmitListener(activity, 5, author))
                .setNegativeButton("Cancelar", null)
                .show()
        }
    }
}
