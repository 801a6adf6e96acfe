/*
 * Fetches follow counts and appends them to the friends screen's two tab labels; any request error
 * leaves both labels unchanged.
 */
package unnamed

import android.widget.TextView
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.FriendsActivity

suspend fun loadFriendCounts(activity: FriendsActivity) {
            val r = (try { Api.service.friendsCounts() } catch (e: Exception) { null }) ?: return
            activity.findViewById<TextView>(R.id.fTabFriends).text =
                "Seguindo" + (if (r.following > 0) "  " + r.following else "")
            activity.findViewById<TextView>(R.id.fTabRequests).text =
                "Seguidores" + (if (r.followers > 0) "  " + r.followers else "")
        }
