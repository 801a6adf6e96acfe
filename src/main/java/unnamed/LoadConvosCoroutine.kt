/*
 * Fetches conversations, replaces the activity's message list with them, refreshes the adapter and
 * shows the empty label only when nothing is left.
 */
package unnamed

import android.view.View
import android.widget.TextView

import bragaflix.bg.R

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.MessagesActivity

suspend fun loadConvos(activity: MessagesActivity) {
    // Any failure yields an empty list, so old messages are cleared and the empty label shows.
    val res = try { Api.service.convos().convos } catch (e: Exception) { emptyList() }
    activity.messages.clear(); activity.messages.addAll(res)
    activity.messageList.adapter?.notifyDataSetChanged()
    activity.findViewById<TextView>(R.id.mgEmpty)
        .visibility = if (activity.messages.isEmpty()) View.VISIBLE else View.GONE
}
