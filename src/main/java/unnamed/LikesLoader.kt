/*
 * Refreshes the session and favorites, fetches like counts for the slug of every loaded title,
 * then redraws the like and star state of the visible item.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.FeedActivity

suspend fun loadLikes(activity: FeedActivity) {
        Session.refresh()
        FavoritesStore.load()
        try {
            val r = Api.service.likes(body = Api.json(mapOf("slugs" to activity.titles.map { it.slug })))
            // A failed request is swallowed, so the counts stay as before and the current item
            // still redraws.
            activity.likeCounts.putAll(r.likes)
        } catch (e: Exception) {
        }
        // Reflete a contagem/estado no item atual
        val h = activity.currentHolder
        if (h != null) {
            val title = activity.titles.getOrNull(activity.currentIndex)
            if (title != null) {
                activity.updateLikeState(h, title.slug)
                activity.updateStarIcon(h, title.slug)
            }
        }
    }
