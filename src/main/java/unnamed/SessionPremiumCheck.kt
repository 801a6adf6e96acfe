/*
 * Decides whether the feed may play. It refreshes the session user, or uses the cached user if the
 * refresh throws. Premium users start playback, and all others lock the feed.
 */
package unnamed

import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.FeedActivity

internal class SessionPremiumCheck(private val activity: FeedActivity) {

    suspend fun check() {
        val u = try {
            Session.refresh()
        } catch (e: Exception) {
            Session.user
        }
        // The refresh suspends, so the activity may have started finishing meanwhile.
        if (activity.isFinishing) return
        if (u?.premium == true) {
            try {
                activity.player.prepare()
                activity.player.play()
            } catch (e: Exception) {
            }
            return
        }
        activity.isLocked = true
        FeedActivity.handleLock(activity)
    }
}
