/*
 * Marks all notifications read on the server and locally, then refreshes the list.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.NotificationCenterActivity

internal suspend fun notifReadJob(activity: NotificationCenterActivity) {
    // Server failure is ignored, so items are marked read locally anyway.
    try { Api.service.notifRead(csrf = Api.csrf.orEmpty(), body = Api.json(emptyMap())) } catch (e: Exception) {}
    // Each element is replaced with a copy whose read field is 1.
    for (i in activity.notifications.indices) activity.notifications[i] = activity.notifications[i].copy(read = 1)
    activity.list.adapter?.notifyDataSetChanged()
}
