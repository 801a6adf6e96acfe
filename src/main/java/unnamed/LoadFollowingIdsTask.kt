/*
 * Fetches the followed users' uids into a set, stores it on the activity, clears the fetch-started
 * flag, then refreshes chat visibility; failure stores null.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.WatchPartyActivity

suspend fun loadFollowingIds(activity: WatchPartyActivity) {
    val ids = try {
        Api.service.following("following", null).following.map { it.uid }.toHashSet()
    } catch (e: Exception) { null }
    // Null marks a failed fetch, which also triggers the follow-only toast below.
    activity.followedUids = ids
    activity.followFetchStarted = false
    if (ids == null && activity.followOnly) activity.showToast("Não consegui carregar quem você segue — mostrando todo mundo")
    activity.refreshChatVisibility()
}
