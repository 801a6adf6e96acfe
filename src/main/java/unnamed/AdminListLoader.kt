/*
 * Fetches one page of the admin user list for the activity's filter and page, appends it to the
 * activity's items and advances the page; a failed request leaves the list unchanged and shows an
 * error only while nothing is loaded.
 */
package unnamed

import android.view.View
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminListActivity

suspend fun AdminListLoader(activity: AdminListActivity) {
    val response = try {
        Api.service.adminList(
            token = activity.token,
            body = Api.json(mapOf("filter" to activity.filter, "page" to activity.page))
        )
    } catch (_: Exception) {
        null
    }
    // Loading is cleared whatever the outcome, so a scroll can ask for the next page again.
    activity.loading = false
    activity.loader.visibility = View.GONE
    val matches = activity.items
    if (response != null && response.ok == 1) {
        if (activity.page == 0) {
            activity.titleTv.text = (activity.titleTv.text?.toString() ?: "") + "  ·  " + response.total
        }
        // Captured before addAll so only the new rows are announced: 20 existing plus 10 new
        // notifies positions 20 to 29.
        val start = matches.size
        matches.addAll(response.users)
        activity.hasMore = response.more
        activity.page++
        activity.list.adapter?.notifyItemRangeInserted(start, response.users.size)
        activity.empty.visibility = if (matches.isEmpty()) View.VISIBLE else View.GONE
        if (matches.isEmpty()) activity.empty.text = "Nenhum usuário aqui."
    } else if (matches.isEmpty()) {
        activity.empty.visibility = View.VISIBLE
        activity.empty.text = response?.error ?: "Não deu pra carregar."
    }
}
