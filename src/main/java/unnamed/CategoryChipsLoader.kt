package unnamed

import shop.bragateam.dramas.ui.FilterActivity
import unnamed.DoramaCatalog as DoramaRepository
import unnamed.TitleCatalog as CatalogState

internal suspend fun FilterActivity.loadCategoryChips() {
        try {
            if (currentKind == "main") CatalogState.ensureLoaded() else DoramaRepository.ensureLoaded(currentKind)
        } catch (e: Exception) {
            // load failures are ignored; chips are built from what is already cached
        }
        val opts = if (currentKind == "main") {
            // The empty-key "Todas" chip always comes first; main genres with no titles get no
            // chip.
            listOf("" to "Todas") + CatalogState.genres.entries.filter { CatalogState.titlesInCategory(it.key).isNotEmpty() }.map { it.key to it.value }
        } else {
            // Other kinds show at most 24 categories, labelled "first · second".
            listOf("" to "Todas") + DoramaRepository.kindState(currentKind).genreCounts.take(24).map { it.first to "${it.first} · ${it.second}" }
        }
        buildChips(b.catChips, catChipMap, opts) { v -> categorySlug = v; applyFilters() }
        buildAudioChips()
        applyFilters()
    }
