/*
 * Tells the watch-party room to start the title at position 0 and playing, then loads its media.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.ui.WatchPartyActivity

suspend fun watchPartyStartJob2(room: String, title: Title, activity: WatchPartyActivity) {
    try {
        Api.service.wpSync(csrf = Api.csrf ?: "", body = Api.json(mapOf(
            "room" to room,
            "slug" to title.slug,
            "pos" to 0,
            "playing" to 1
        )))
    } catch (_: Exception) {}
    // Runs even when the sync fails.
    activity.loadMedia(title.slug)
}
