/*
 * Shows the unread notification count on the main screen's badge and toggles the friend badge
 * along with it.
 */
package unnamed

import android.view.View
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.MainActivity

suspend fun loadNotifCount(activity: MainActivity) {
        // A failed request counts as zero, which hides both badges; a count above 99 shows as
        // "99+".
        val unread = try { Api.service.notifCount().unread } catch (e: Exception) { 0 }
        activity.binding.notifBadge.apply {
            if (unread > 0) { visibility = View.VISIBLE; text = if (unread > 99) "99+" else "$unread" }
            else visibility = View.GONE
        }
        activity.binding.friendBadge.visibility = if (unread > 0) View.VISIBLE else View.GONE
    }
