/*
 * Loads the room list, keeps the rooms of the adapter's section, and shows them in a horizontal
 * carousel. The result is stored in HomeRowAdapter.cachedRooms, and the adapter is only rebuilt
 * when the room order differs from the cache.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import shop.bragateam.dramas.net.Api

suspend fun loadWatchList(binding: FeedScreen, context: Context, adapter: HomeRowAdapter) {
    val json = try {
        Api.service.wpList()
    } catch (e: Exception) {
        null
    }
    var rooms = json?.rooms
    // A null or "main" section keeps the rooms with a blank k. Any other section keeps only the
    // rooms whose k equals it.
    if (!(adapter.section == null || adapter.section == "main")) {
        rooms = rooms?.filter { it.k == adapter.section }
    } else {
        rooms = rooms?.filter { it.k.isNullOrBlank() }
    }
    // A failed request or a missing rooms field leaves the cache and the carousel unchanged.
    if (rooms == null) return
    if (rooms.isEmpty()) {
        HomeRowAdapter.cachedRooms = rooms
        // The section is hidden, and the cached list is cleared too.
        binding.carouselSection.visibility = View.GONE
        return
    }
    // The signatures join room values with "|", so rooms r1 and r2 give "r1|r2". If the values are
    // the same and in the same order, the existing adapter is kept.
    val newSig = rooms.joinToString("|") { it.room }
    val oldSig = HomeRowAdapter.cachedRooms.joinToString("|") { it.room }
    HomeRowAdapter.cachedRooms = rooms
    binding.carouselSection.visibility = View.VISIBLE
    val feed = binding.recentList
    if (newSig != oldSig || feed.adapter == null) {
        feed.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        feed.adapter = FeedAdapter(1, rooms)
    }
}
