/*
 * Fetches the room list, hides both loading indicators, replaces the activity's rooms in place and
 * then reapplies the filter; any failure except cancellation yields an empty list.
 */
package unnamed

import android.view.View
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.coroutines.cancellation.CancellationException
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.WatchLobbyActivity

/** Recarrega a lista de salas; em caso de erro, a lista fica vazia. */
suspend fun loadRoomsJob(activity: WatchLobbyActivity) {
    val rooms = try {
        Api.service.wpList().rooms
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {
        emptyList()
    }

    activity.b.apply {
        (loading as ProgressBar).visibility = View.GONE
        (swipe as SwipeRefreshLayout).isRefreshing = false
    }
    activity.rooms.clear()
    activity.rooms.addAll(rooms)
    WatchLobbyActivity.filterRooms(activity)
}
