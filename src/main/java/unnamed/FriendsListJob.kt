/*
 * Reloads the friends list for the selected tab, then shows or hides the empty-state label.
 */
package unnamed

import android.view.View
import android.widget.TextView
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.FriendsActivity

internal suspend fun friendsListJob(activity: FriendsActivity) {
    val items = try {
        // Tab 0 loads followed users, and any other tab loads followers.
        if (activity.selectedTab == 0) Api.service.following().following
        else Api.service.followers().followers
    } catch (e: Exception) { emptyList() }
    // Refills the existing list in place so the adapter keeps the same backing list.
    activity.items.clear(); activity.items.addAll(items)
    activity.list.adapter?.notifyDataSetChanged()
    activity.findViewById<TextView>(R.id.fEmpty).apply {
        visibility = if (activity.items.isEmpty()) View.VISIBLE else View.GONE
        // The message follows the tab even while hidden.
        text = if (activity.selectedTab == 0)
            "Você ainda não segue ninguém.\nAbra um perfil e toque em Seguir ⚡"
        else "Ninguém te segue ainda.\nInteraja e compartilhe seu perfil pra crescer 🚀"
    }
}
