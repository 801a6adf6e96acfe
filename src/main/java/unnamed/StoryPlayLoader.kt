/*
 * Plays a story item in the viewer. When the slug differs from the one last loaded, it resolves a
 * stream URL and loads it into the player. It always seeks to the item's start and schedules
 * advanceRunnable. The URL comes from the episode endpoint when a kind and a positive episode id
 * are known, whether given on the item or found in DoramaCatalog; otherwise it comes from the
 * series endpoint.
 */
package unnamed

import android.net.Uri
import androidx.media3.common.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.StoryItem
import shop.bragateam.dramas.ui.StoryViewerActivity

suspend fun StoryPlayLoader(item: StoryItem, activity: StoryViewerActivity) {
    if (item.slug != activity.lastSlug) {
        var kind = item.kind
        var episodeId = item.ep
        // Fallback: take the first episode of the first non-empty season, from the first catalog
        // kind that has this slug.
        if (kind.isNullOrBlank() || episodeId <= 0) {
            for (k in DoramaCatalog.kinds) {
                val dorama = DoramaCatalog.kindState(k).bySlug[item.slug ?: ""] ?: continue
                val ep = dorama.seasons.firstOrNull { it.eps.isNotEmpty() }?.eps?.firstOrNull()
                if (ep != null) {
                    episodeId = ep.id
                    kind = k
                    break
                }
            }
        }
        // Stays MP4 unless the source kind is hls or dash.
        var mimeType = "video/mp4"
        val url: String? = if (kind.isNullOrBlank() || episodeId <= 0) {
            try {
                Api.service.serie(item.slug ?: "").f?.let { Api.playUrl(it) }
            } catch (_: Exception) {
                null
            }
        } else {
            val r = try {
                Api.service.doramaEp(id = episodeId, key = kind)
            } catch (_: Exception) {
                null
            }
            val base = r?.src
            if (r?.ok == 1 && !base.isNullOrBlank()) {
                // Blogger sources are resolved on the IO dispatcher, and relative sources get a
                // site root (Api.BASE) prefix.
                val resolved = when (r.kind) {
                    "blogger" -> withContext(Dispatchers.IO) { shop.bragateam.dramas.net.BloggerResolver.INSTANCE.resolve(r.src) }
                    else -> if (base.startsWith("http")) base else Api.BASE + base
                }
                when (r.kind) {
                    "hls" -> mimeType = "application/x-mpegURL"
                    "dash" -> mimeType = "application/dash+xml"
                }
                resolved
            } else {
                null
            }
        }
        // With no URL the item is skipped and lastSlug is kept, so a later call retries the load.
        if (url == null) {
            activity.nextItem()
            return
        }
        // Set only after a URL exists, so repeat calls for the same slug skip loading and just
        // seek.
        activity.lastSlug = item.slug
        activity.httpClient.setUserAgent(if (url.contains("googlevideo")) {
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/140.0.0.0 Safari/537.36"
        } else {
            "Mozilla/5.0"
        })
        val player = activity.player
        player.setMediaItem(MediaItem.Builder().setUri(Uri.parse(url)).setMimeType(mimeType).build())
        player.prepare()
    }
    val player = activity.player
    // start is in seconds: 12 seeks to 12000 ms.
    player.seekTo(item.start * 1000L)
    player.playWhenReady = true
    // Removing first keeps only one pending advance.
    activity.handler.removeCallbacks(activity.advanceRunnable)
    activity.handler.postDelayed(activity.advanceRunnable, 60L)
}
