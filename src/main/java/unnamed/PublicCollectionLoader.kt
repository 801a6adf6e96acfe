/*
 * Loads one collection of a public profile and shows exactly one of three views: a locked notice,
 * an empty notice or a poster grid. Tapping a poster routes by its slug either to a detail screen
 * or to the age-gated player.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.PublicProfileActivity

suspend fun loadPublicCollection(activity: PublicProfileActivity, collectionId: String) {
        val resp = try { Api.service.collection(u = activity.userId, kind = collectionId) } catch (e: Exception) { null }
        val grid = activity.findViewById<RecyclerView>(R.id.ppCollGrid)
        val locked = activity.findViewById<TextView>(R.id.ppCollLocked)
        val empty = activity.findViewById<TextView>(R.id.ppCollEmpty)
        // Any non-null locked value hides the grid; "followers" gets its own text, and every other
        // value gets the private text.
        if (resp?.locked != null) {
            grid.visibility = View.GONE; empty.visibility = View.GONE
            locked.visibility = View.VISIBLE
            locked.text = if (resp.locked == "followers") {"🔒 Só quem segue vê essa coleção"}
                          else {"🔒 Essa coleção é privada"}
            return
        }
        locked.visibility = View.GONE
        // Slugs with no catalog entry are dropped, so a collection of only such slugs shows as
        // empty; a failed request also lands here, with locked null and no slugs.
        val list = (resp?.slugs ?: emptyList()).mapNotNull { TitleCatalog.titlesBySlug[it] }
        if (list.isEmpty()) {
            grid.visibility = View.GONE; empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE; grid.visibility = View.VISIBLE
            grid.adapter = PosterAdapter(list, false) { t ->
                // Same routing as the grid screens: a (kind, slug) key opens the detail, the rest the vertical player (behind the +18 PIN gate).
                val pair = DoramaCatalog.parseKeyPair(t.slug)
                if (pair != null) activity.startActivity(android.content.Intent(activity, shop.bragateam.dramas.ui.DoramaDetailActivity::class.java)
                    .putExtra("slug", pair.second).putExtra("kind", pair.first))
                else AgeGate.check(activity, t.age) {
                    // The player receives the full slug, not a parsed part of it.
                    activity.startActivity(android.content.Intent(activity, shop.bragateam.dramas.ui.FeedActivity::class.java).putExtra("slug", t.slug))
                }
            }
        }
    }
