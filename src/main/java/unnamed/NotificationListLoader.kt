/*
 * Replaces the notification list with the server's items, toggles the empty message and, when any
 * were unread, marks them read in a separate coroutine.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import bragaflix.bg.R
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.NotificationCenterActivity

suspend fun loadNotificationList(activity: NotificationCenterActivity) {
        val r = try { Api.service.notifList() } catch (e: Exception) { null }
        // Clearing first means a failed or not-ok response leaves an empty list that shows the
        // empty message.
        activity.notifications.clear()
        if (r?.ok == 1) activity.notifications.addAll(r.items)
        activity.list.adapter?.notifyDataSetChanged()
        activity.findViewById<TextView>(R.id.notifEmpty).visibility =
            if (activity.notifications.isEmpty()) View.VISIBLE else View.GONE
        // The read call runs after the list is shown, and runCatching ignores its failure.
        if ((r?.unread ?: 0) > 0) activity.lifecycleScope.launch {
            runCatching { Api.service.notifRead(csrf = Api.csrf.orEmpty(), body = Api.json(emptyMap())) }
        }
    }
