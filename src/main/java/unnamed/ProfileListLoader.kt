/*
 * Turns saved keys into titles and shows them as posters. Each distinct kind is loaded first, and
 * failures are ignored so the keys that can be resolved still show.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R
import shop.bragateam.dramas.ui.ProfileActivity

internal class ProfileListLoader(
    private val keys: List<String>,
    private val recyclerView: RecyclerView,
    private val activity: ProfileActivity
) {

    suspend fun load() {
        keys.mapNotNull { DoramaCatalog.kindForKey(it) }.toSet().forEach {
            try {
                DoramaCatalog.ensureLoaded(it)
            } catch (e: Exception) {
            }
        }
        // A key is matched in the main catalog by slug first, then in its kind's own slugs. Keys
        // that match neither are dropped, and the rest keep their order.
        val loaded = keys.mapNotNull { key ->
            TitleCatalog.titlesBySlug[key] ?: run {
                val bucket = DoramaCatalog.kindForKey(key) ?: return@run null
                // pula o prefixo do tipo e os dois caracteres seguintes
                val raw = key.substring((DoramaCatalog.kindPrefixes[bucket]?.length ?: 0) + 2)
                DoramaCatalog.kindState(bucket).bySlug[raw]?.let { DoramaCatalog.toTitle(it) }
            }
        }
        recyclerView.adapter = PosterAdapter(loaded, false, onClick = { activity.openTitle(it) },
            extra = { t, anchor -> activity.showMoreMenu(t, anchor) })
        // The empty label shows only when no key was resolved.
        activity.findViewById<TextView>(R.id.ppEmpty).visibility =
            if (loaded.isEmpty()) View.VISIBLE else View.GONE
    }
}
