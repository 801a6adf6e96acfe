/*
 * Builds the title list for a query and a genre. When "main" is among the keys, up to 40
 * main-catalog titles whose accent-stripped name contains the query come first. Next, each
 * eligible kind adds up to 20 genre-filtered items, trying the home kind first and then the search
 * kinds, without repeats.
 */
package unnamed

import kotlinx.coroutines.withTimeoutOrNull
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.ui.MainActivity

internal class LibraryLoader(
    private val genre: String,
    private val query: String,
    private val keys: Set<String>,
    private val activity: MainActivity
) {

    suspend fun load(): ArrayList<Title> {
        val out = ArrayList<Title>()
        if ("main" in keys) {
            // The name and slug pairs are built only once and kept on the activity, so later calls
            // reuse them.
            if (activity.rowCache.isEmpty())
                activity.rowCache = TitleCatalog.titles.map { t ->
                    Pair(MainActivity.stripAccents(t.title ?: t.slug), t.slug)
                }
            activity.rowCache.asSequence()
                .filter { it.first.contains(query) }
                .mapNotNull { TitleCatalog.titlesBySlug[it.second] }.take(40).forEach { out.add(it) }
        }
        val cap = 20
        val candidates = (listOf(activity.homeKind) + activity.searchKinds.map { it.first })
            .distinct().iterator()
        while (true) {
            val bucket = candidates.nextCandidate() ?: break
            val items = DoramaCatalog.kindState(bucket).items
            // The home kind can come back still empty after its load times out, and it is then
            // skipped here.
            if (items.isEmpty()) continue
            DoramaCatalog.filterDoramas(bucket, "", genre, "", "", "", "")
                .take(cap).map { DoramaCatalog.toTitle(it) }.forEach { out.add(it) }
        }
        return out
    }

    /**
     * Kinds that are not in keys, and "main", are skipped. A kind that already has items is
     * returned at once. The home kind gets up to 6 seconds to load and is returned either way. Any
     * other kind with no items is passed over without loading.
     */
    private suspend fun Iterator<String>.nextCandidate(): String? {
        while (hasNext()) {
            val b = next()
            if (b == "main" || b !in keys) continue
            if (DoramaCatalog.kindState(b).items.isNotEmpty()) return b
            if (b == activity.homeKind) {
                withTimeoutOrNull(6_000) { DoramaCatalog.ensureLoaded(b) }
                return b
            }
        }
        return null
    }
}
