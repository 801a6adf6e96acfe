package unnamed

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** Confirms and sends a report about a user's text (e.g. the status line of a public profile). */
object ChatReportSheet {
    @JvmStatic
    fun show(activity: AppCompatActivity, item: VideoSugg) {
        AlertDialog.Builder(activity)
            .setTitle("Denunciar ${item.nick}?")
            .setMessage("\u201c${item.text}\u201d")
            .setPositiveButton("Denunciar") { d, _ ->
                d.dismiss()
                activity.lifecycleScope.launch {
                    report(mapOf("kind" to "status", "uid" to item.id, "text" to item.text), activity)
                }
            }
            .setNegativeButton("Cancelar", null)
            .show()
    }
}
