package unnamed

import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.DoramaPlayerActivity

suspend fun refreshPlayer(activity: DoramaPlayerActivity) {
    // If refreshing fails, the cached user decides premium access.
    val user = try { Session.refresh() } catch (_: Exception) { Session.user }
    // Cleared before the finishing check, so it is reset even when the activity is closing.
    activity.isLoadingStream = false
    if (activity.isFinishing) return

    if (user?.premium == true) {
        val player = activity.player
        player.m0()
        if (player.y0.f != null) {
            val currentIndex = activity.episodeResp?.n
            activity.loadEpisode(currentIndex, true)
        } else if (player.O() == 4) {
            activity.handlePlaybackProgress()
        } else {
            player.o()
        }
    } else {
        activity.isStreamReady = true
        activity.showPaywall()
    }
}
