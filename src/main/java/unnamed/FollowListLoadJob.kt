/*
 * Loads one of several user lists, chosen by mode, into the activity's items and refreshes the
 * list and its empty state. Each mode makes exactly one request. Any exception yields an empty
 * list, which is shown the same way as a genuinely empty result. Items are replaced rather than
 * appended before the adapter is notified, and the empty text is picked from the same mode values.
 */
package unnamed

import android.view.View
import android.widget.TextView
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.FollowListActivity

internal suspend fun FollowListActivity.runFollowListLoad() {
        val items: List<shop.bragateam.dramas.net.FriendUser> = try {
            // A userId of zero or less is sent as null. Modes not listed load followers.
            when (mode) {
                "following" -> Api.service.following(uid = if (userId > 0) userId else null).following
                "visitors" -> Api.service.visitors().visitors
                "suggest" -> Api.service.suggest().suggest
                "likers" -> Api.service.profileLikers().likers
                else -> Api.service.followers(uid = if (userId > 0) userId else null).followers
            }
        } catch (e: Exception) { emptyList() }
        // The qualified receiver is needed because the local val items shadows the activity's
        // items.
        this@runFollowListLoad.items.clear(); this@runFollowListLoad.items.addAll(items)

        list.adapter?.notifyDataSetChanged()
        findViewById<TextView>(R.id.flEmpty).apply {
            visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            text = when {
                mode == "suggest" -> "✨\n\nSem sugestões por enquanto.\nVolte mais tarde!"
                mode == "likers" -> "❤\n\nNinguém curtiu seu perfil ainda.\nCompartilhe e conquiste corações!"
                mode == "following" -> "✨\n\nAinda não segue ninguém."
                mode == "visitors" -> "👀\n\nNinguém visitou seu perfil ainda."
                else -> "✨\n\nNinguém por aqui ainda."
            }
        }
    }
