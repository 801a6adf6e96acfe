/*
 * Loads the story feed and, if it has entries, shows the feed list as a horizontal row backed by a
 * new FeedAdapter; an empty or failed fetch hides the list instead.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import shop.bragateam.dramas.net.Api

suspend fun loadStoryFeed(screen: FeedScreen, context: Context, adapter: HomeRowAdapter) {
    val feed = try { Api.service.storyFeed().feed } catch (e: Exception) { emptyList() }
    if (feed.isEmpty()) {
        screen.feedList.visibility = View.GONE
        return
    }
    screen.feedList.visibility = View.VISIBLE
    val lm = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    screen.feedList.setLayoutManager(lm)
    screen.feedList.setAdapter(FeedAdapter(2, feed))
}
