package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import kotlinx.coroutines.launch
import shop.bragateam.dramas.ui.WatchPartyActivity

/**
 * Player events of the party screen: the video size feeds the side bands, and once a title is
 * ready the host reports its length in seconds for the room.
 */
class PartyPlayerListener(private val activity: WatchPartyActivity) : Player.Listener {
    private var reportedSlug: String? = null

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        activity.videoWidth = videoSize.width
        activity.videoHeight = videoSize.height
        activity.updateBandsEffect()
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState != Player.STATE_READY) return
        val slug = activity.slug ?: return
        val seconds = (activity.player.duration / 1000L).toInt()
        if (!activity.host || seconds <= 0 || slug == reportedSlug) return
        reportedSlug = slug
        activity.lifecycleScope.launch { updateWatchPartyDuration(slug, seconds, activity) }
    }
}
