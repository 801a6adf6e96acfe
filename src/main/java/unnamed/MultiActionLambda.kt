package unnamed

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.launch
import shop.bragateam.dramas.ui.AdminActivity
import shop.bragateam.dramas.ui.FollowListActivity
import shop.bragateam.dramas.ui.MainActivity
import shop.bragateam.dramas.ui.PublicProfileActivity
import shop.bragateam.dramas.ui.RoomsBrowserActivity

// Shared deferred action; [kind] selects what runs against [payload]
class MultiActionLambda(private val payload: Any, private val kind: Int) : Function0<Any?> {

    /**
     * Each kind casts payload to its own type; a mismatched kind and payload throws
     * ClassCastException.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return (payload as AdminActivity).getSharedPreferences("admin_prefs", Context.MODE_PRIVATE)
            1 -> return (payload as Iterable<*>).iterator()
            2 -> { (payload as CommentsSheet).submitRoom(); return Unit }
            3 -> { (payload as FollowListActivity).loadList(); return Unit }
            // Only a peer verification failure yields an empty list; any other exception, or a
            // non-list result, propagates.
            4 -> return try { (payload as Function0<*>).invoke() as List<*> } catch (_: SSLPeerUnverifiedException) { emptyList<Any>() }
            5 -> {
                val activity = payload as MainActivity
                activity.refreshContent()
                Toast.makeText(activity, "Pronto! \ud83d\udd25", Toast.LENGTH_SHORT).show()
                return Unit
            }
            6 -> {
                val activity = payload as PublicProfileActivity
                val key = activity.profileKey.toString()
                // A blank key closes the screen instead of loading a status.
                if (key.isBlank()) {
                    activity.finish()
                } else {
                    activity.lifecycleScope.launch { activity.loadStatus(key) }
                }
                return Unit
            }
            // Throws if e is null or any element is not an X509Certificate.
            7 -> return ((payload as LN).e!!.a() as Iterable<*>).map { it as X509Certificate }
            // Returns null when the intent carries no focus extra.
            8 -> return (payload as RoomsBrowserActivity).intent.getStringExtra("focus")
            else -> return ScopeParam.collectPlayableStreamsInternal(payload as PlayableSource)
        }
    }
}
