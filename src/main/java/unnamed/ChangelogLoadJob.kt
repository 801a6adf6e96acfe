/*
 * Fetches the changelog and, when the server returns at least one update, replaces the activity's
 * items and refreshes the list.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.ChangelogResp
import shop.bragateam.dramas.ui.ChangelogActivity

suspend fun changelogLoadJob(activity: ChangelogActivity, view: RecyclerView) {
    // The minute-based argument keeps the changelog request cache-friendly within the same minute
    val r: ChangelogResp? = try { Api.service.changelog(System.currentTimeMillis() / 60_000L) } catch (_: Exception) { null }
    // A failed request or an empty list leaves the current items on screen.
    if (r != null && r.updates.isNotEmpty()) {
        activity.items.clear(); activity.items.addAll(r.updates)
        view.adapter?.notifyDataSetChanged()
    }
}
