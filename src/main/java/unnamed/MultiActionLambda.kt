/*
 * Runs one of several deferred actions chosen by a kind code, casting the stored payload to the
 * type that kind expects. Some kinds return a value, and others perform a UI action and return
 * Unit.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.ui.AdminActivity
import shop.bragateam.dramas.ui.FollowListActivity
import shop.bragateam.dramas.ui.MainActivity
import shop.bragateam.dramas.ui.PublicProfileActivity
import shop.bragateam.dramas.ui.RoomsBrowserActivity

// Shared deferred action; [kind] selects what runs against [payload]
class MultiActionLambda(private val payload: Any, private val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // The payload must match the kind's type, or the cast throws ClassCastException.
        when (kind) {
            // Returns the private admin preference store rather than acting on it.
            0 -> return (payload as AdminActivity).getSharedPreferences("admin_prefs", Context.MODE_PRIVATE)
            1 -> return (payload as Iterable<*>).iterator()
            2 -> { (payload as CommentsSheet).submitComment(); return Unit }
            3 -> { (payload as FollowListActivity).loadList(); return Unit }
            5 -> {
                val activity = payload as MainActivity
                activity.loadHome(false)
                Toast.makeText(activity, "Pronto! \ud83d\udd25", Toast.LENGTH_SHORT).show()
                return Unit
            }
            6 -> {
                val activity = payload as PublicProfileActivity
                // A non-positive id yields an empty key, so userId 0 gives "" and closes the
                // activity instead of loading a profile.
                val key = if (activity.userId > 0) activity.userId.toString() else ""
                if (key.isBlank()) {
                    activity.finish()
                } else {
                    activity.lifecycleScope.launch { loadProfile(key, activity) }
                }
                return Unit
            }
            // Returns null when the launching intent has no focus extra.
            8 -> return (payload as RoomsBrowserActivity).intent.getStringExtra("focus")
            // Kinds 4, 7 and 9 were okhttp/media3 library lambdas merged into this class; the real libraries keep their own.
            else -> throw IllegalArgumentException("MultiActionLambda kind $kind")
        }
    }
}
