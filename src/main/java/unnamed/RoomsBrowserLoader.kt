/*
 * Refreshes the room browser. It makes sure the title catalog is loaded, fetches the rooms and
 * reorders them for the query. It then swaps them into the pager and toggles the empty view.
 */
package unnamed

import android.view.View
import kotlin.coroutines.cancellation.CancellationException
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.WatchRoom
import shop.bragateam.dramas.ui.RoomsBrowserActivity

class RoomsBrowserLoader(private val activity: RoomsBrowserActivity) {

    suspend fun load() {
        // Catalog failures are ignored so rooms still load, while cancellation is rethrown so the
        // coroutine stops.
        try { TitleCatalog.ensureLoaded() } catch (e: CancellationException) { throw e } catch (_: Exception) {}
        val b = activity.b
        // A failed fetch yields an empty list, which shows the empty view.
        val loaded: List<WatchRoom> = try { Api.service.wpList().rooms } catch (e: CancellationException) { throw e } catch (_: Exception) { emptyList() }
        var filtered = loaded
        // If the query matches a room, that room is the first page and the others follow it.
        (activity.roomParser.value as String?)?.let { query -> filtered.firstOrNull { it.room == query }?.let { filtered = listOf(it) + (loaded - it) } }

        b.loadingBar.visibility = View.GONE
        // The page is read before the list is replaced so it can be restored if it is still in
        // range.
        val current = b.pager.currentItem
        activity.rooms.clear()
        activity.rooms.addAll(filtered)
        b.pager.adapter?.notifyDataSetChanged()

        val isEmpty = activity.rooms.isEmpty()
        b.emptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
        b.pager.visibility = if (isEmpty) View.GONE else View.VISIBLE
        b.indexView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        if (!isEmpty) {
            if (current in activity.rooms.indices) b.pager.setCurrentItem(current, false)
            RoomsBrowserActivity.updateIndexLabel(activity, b.pager.currentItem)
        }
    }
}
