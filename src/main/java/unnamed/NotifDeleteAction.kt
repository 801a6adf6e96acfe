package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.NotifItem
import shop.bragateam.dramas.ui.NotificationCenterActivity

/**
 * Apaga 1 notificação no servidor e tira da lista local, mesmo se a
 * chamada falhar.
 *
 * @param item  notificação a apagar.
 * @param activity Activity dona da lista local — usada pra remover o item
 *                 do `notifications` e atualizar o `list`.
 */
class NotifDeleteAction(
    private val item: NotifItem,
    private val activity: NotificationCenterActivity,
) {
    suspend operator fun invoke() {
        try {
            // Failure is swallowed so the item still leaves the local list.
            Api.service.notifDelete(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("id" to item.id)))
        } catch (e: Exception) { }

        // remove local e notifica a adapter
        val list = activity.notifications
        // Matched by id; a missing item (pos -1) skips removal and adapter notification.
        val pos = list.indexOfFirst { it.id == item.id }
        if (pos >= 0) {
            list.removeAt(pos)
            activity.list.adapter?.notifyItemRangeRemoved(pos, 1)
        }
        // Runs even when nothing was removed, so an empty list always shows the empty view.
        if (list.isEmpty()) {
            activity.findViewById<android.widget.TextView>(
                bragaflix.bg.R.id.notifEmpty,
            ).visibility = android.view.View.VISIBLE
        }
    }
}
