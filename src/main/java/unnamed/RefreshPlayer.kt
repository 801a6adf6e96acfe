/*
 * Re-checks the user after a paywall check, then resumes playback for premium users or shows the
 * paywall.
 */
package unnamed

import androidx.media3.common.Player
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.DoramaPlayerActivity

suspend fun refreshPlayer(activity: DoramaPlayerActivity) {
    // If the refresh throws, the cached session user decides.
    val user = try { Session.refresh() } catch (_: Exception) { Session.user }
    activity.paywallCheckStarted = false
    if (activity.isFinishing) return

    if (user?.premium == true) {
        val player = activity.player
        // An errored player reloads the current episode, and an ended one runs the end-of-playback
        // handler instead of play().
        if (player.playerError != null) {
            val currentIndex = activity.episodeResp?.n
            activity.loadEpisode(currentIndex, true, false)
        } else if (player.playbackState == Player.STATE_ENDED) {
            DoramaPlayerActivity.onPlaybackEnded(activity)
        } else {
            player.play()
        }
    } else {
        activity.paywallConfirmed = true
        activity.showPaywall()
    }
}
