/*
 * Fetches a title's file and plays it in the activity's shared player. Restricted titles play as a
 * timed preview that ends in the lock handler; others resume from a saved position. If no file
 * comes back, the loader is hidden and nothing plays.
 */
package unnamed

import android.view.View
import androidx.media3.common.MediaItem
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.ui.FeedActivity

suspend fun playEpisode(title: Title, playerBinding: unnamed.FeedBinding, activity: FeedActivity) {
        val s = try {
            Api.service.serie(title.slug)
        } catch (_: Exception) {
            null
        }
        val file = s?.f
        if (file.isNullOrBlank()) {
            playerBinding.loader.visibility = View.GONE
            return
        }
        val player = activity.player
        player.volume = activity.volume
        val url = Api.playUrl(file)
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        // Conteudo +18 com usuario sem permissao adulta: apenas previa de 10s.
        if (title.age == "18" && Session.user?.canAdult != true) {
            val PREVIEW_MS = 10000L // preview adulto = 10s
            player.seekTo(0L)
            // An earlier pending runnable is removed before the new one is stored, so an old timer
            // cannot fire the lock during this preview.
            activity.pendingHide?.let { activity.hideHandler.removeCallbacks(it) }
            val gate = Runnable { FeedActivity.handleLock(activity) }
            activity.pendingHide = gate
            activity.hideHandler.postDelayed(gate, PREVIEW_MS)
        } else {
            // retoma de onde parou
            val resumeAt = FeedActivity.resumePosition(activity, title.slug)
            // The saved value is multiplied by 1000 for seekTo, e.g. 42 seeks to 42000. Values of
            // 10 or less start from the beginning.
            if (resumeAt > 10) {
                player.seekTo(resumeAt * 1000L)
            }
        }
        player.playWhenReady = true
    }
