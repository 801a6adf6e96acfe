/*
 * Sends a clear-all request for notifications. It then empties the activity's local list,
 * refreshes the adapter and shows the empty-state text.
 */
package unnamed

import android.view.View
import android.widget.TextView
import bragaflix.bg.R
import kotlinx.coroutines.CoroutineScope
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.NotificationCenterActivity

class ClearNotificationsJob(private val activity: NotificationCenterActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The body is an empty JSON object, and a missing CSRF token is sent as an empty
            // string.
            Api.service.notifClear(csrf = Api.csrf ?: "", body = Api.json(emptyMap<String, Any>()))
        } catch (exception: Exception) {
            // The local list is cleared even if the request fails
        }
        activity.notifications.clear()
        // If the adapter is null, only the backing list and the empty-state text change.
        activity.list.adapter?.notifyDataSetChanged()
        activity.findViewById<TextView>(R.id.notifEmpty).visibility = View.VISIBLE
    }

}
