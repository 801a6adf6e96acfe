package unnamed

import androidx.recyclerview.widget.RecyclerView
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupActivity

private suspend fun GroupFeedLoader(activity: GroupActivity) {
    activity.fetchGroupInfo()

    // A failed request becomes null, so the composer state below is still updated.
    val response = try {
        Api.service.groupFeed(id = activity.groupId)
    } catch (_: Exception) {
        null
    }
    if (response != null && response.ok == 1) {
        activity.isMember = response.isMember || (activity.groupInfo?.iAmMember == true)
        activity.posts.clear()
        // Posts are sorted newest first by comparing postedAt strings, and posts without a date
        // sort last.
        activity.posts.addAll(response.posts.sortedWith { a, b ->
            (b.postedAt ?: "").compareTo(a.postedAt ?: "")
        })
        // The old selection index no longer matches the replaced list.
        activity.selectedIndex = RecyclerView.NO_POSITION
        activity.feed.adapter?.notifyDataSetChanged()
    }
    activity.updateComposerState()
}
