/*
 * Refreshes group info, then replaces the feed with the fetched posts, newest first, and updates
 * the composer even if the fetch failed.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupActivity

suspend fun GroupFeedLoader(activity: GroupActivity) {
    activity.fetchGroupInfo()

    val response = try {
        Api.service.groupFeed(g = activity.groupId)
    } catch (_: Exception) {
        null
    }
    if (response != null && response.ok == 1) {
        // Membership counts if either the feed response or the cached group says so.
        activity.isMember = response.isMember || (activity.group?.iAmMember == true)
        activity.posts.clear()
        // Comparing b to a sorts descending by ts.
        activity.posts.addAll(response.posts.sortedWith { a, b ->
            b.ts.compareTo(a.ts)
        })
        // The last animated position no longer matches the replaced list.
        activity.lastAnimatedPosition = RecyclerView.NO_POSITION
        activity.feed.adapter?.notifyDataSetChanged()
    }
    activity.updateComposerState()
}
