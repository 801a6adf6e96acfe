/*
 * Loads the current kind's catalog if it can, turns its genres into slug-label chips, then builds
 * the audio chips and applies the filters.
 */
package unnamed

import shop.bragateam.dramas.ui.FilterActivity

internal suspend fun FilterActivity.loadCategoryChips() {
        try {
            if (currentKind == "main") TitleCatalog.ensureLoaded() else DoramaCatalog.ensureLoaded(currentKind)
        } catch (e: Exception) {
            // load failures are ignored; chips are built from what is already cached
        }
        val opts = if (currentKind == "main") {
            listOf("" to "Todas") + TitleCatalog.genres.entries.filter { TitleCatalog.titlesInCategory(it.key).isNotEmpty() }.map { it.key to it.value }
        } else {
            // Non-main kinds show at most 24 genre counts; for example, a count of 12 labels a
            // chip "name · 12".
            listOf("" to "Todas") + DoramaCatalog.kindState(currentKind).genreCounts.take(24).map { it.first to "${it.first} · ${it.second}" }
        }
        buildChips(b.catChips, catChipMap, opts) { v -> categorySlug = v; applyFilters() }
        buildAudioChips()
        applyFilters()
    }
