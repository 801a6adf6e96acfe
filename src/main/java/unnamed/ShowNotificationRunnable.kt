package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.android.material.snackbar.Snackbar
import shop.bragateam.dramas.ui.ChatActivity

/**
 * Shows a chat push in the foreground activity instead of a system notification: a snackbar with
 * the sender and text, whose action opens the chat with that peer. Runs on the UI thread.
 */
class ShowNotificationRunnable(
    private val activity: Activity,
    private val title: String,
    private val body: String,
    private val peerUid: Int,
) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        val root = activity.findViewById<View>(android.R.id.content) ?: return
        Snackbar.make(root, "$title: $body", Snackbar.LENGTH_LONG)
            .setAction("Abrir") {
                activity.startActivity(
                    Intent(activity, ChatActivity::class.java)
                        .putExtra("uid", peerUid).putExtra("nick", title)
                )
            }
            .show()
    }
}
