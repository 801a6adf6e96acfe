package unnamed

import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.FeedActivity

internal class SessionPremiumCheck(private val activity: FeedActivity) {

    suspend fun check() {
        // If the refresh fails, the cached Session.user decides.
        val u = try {
            Session.refresh()
        } catch (e: Exception) {
            Session.user
        }
        // Loading is cleared before the finishing check, so it is cleared even on exit.
        activity.isLoading = false
        if (activity.isFinishing) return
        if (u?.premium == true) {
            try {
                activity.player.V()
                activity.player.o()
            } catch (e: Exception) {
            }
            return
        }
        activity.isActive = true
        activity.refreshPlayback()
    }
}
