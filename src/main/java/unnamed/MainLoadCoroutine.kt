/*
 * Reloads session, favorites, recents and drawer header, then sets navigation badge counts from
 * the catalog, favorites and recents. Per-type and watch badges are updated in separately launched
 * coroutines. The adapter may be rebuilt once after loading and again if recents changed or the
 * loaded flag was set.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import bragaflix.bg.R
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.MainActivity

suspend fun loadMainContent(activity: MainActivity) {
        Session.refresh()
        FavoritesStore.load()
        // The old list is kept so a change in recents (checked with != below) can force a rebuild.
        val prevRecent = activity.recentSlugs
        activity.loadRecentSlugs()
        activity.refreshDrawerHeader()
        if (TitleCatalog.hasTitles() && !activity.searchOpen) activity.refreshAdapter()
        // Badges por tipo de conteudo.
        val counts = mapOf(
            "doramas" to R.id.nav_doramas,
            "animes" to R.id.nav_animes,
            "filmes" to R.id.nav_filmes,
            "series" to R.id.nav_series,
            "novelas" to R.id.nav_novelas,
            "canais" to R.id.nav_canais,
        )
        activity.lifecycleScope.launch { updateNavBadges(counts, activity) }
        activity.setBadgeCount(R.id.nav_inicio, TitleCatalog.titles.size)
        activity.setBadgeCount(R.id.nav_verticais, TitleCatalog.titles.size)
        activity.setBadgeCount(R.id.nav_categorias, TitleCatalog.slugsByCategory.size)
        activity.setBadgeCount(R.id.nav_filtros, TitleCatalog.slugsByCategory.size)
        activity.setBadgeCount(R.id.nav_favoritos, FavoritesStore.items.size)
        activity.setBadgeCount(R.id.nav_continuar, activity.recentSlugs.size)
        activity.lifecycleScope.launch { updateWatchBadges(activity) }
        // The flag is read and reset together, so each time it is set it causes just one extra
        // rebuild.
        val openLicense = HomeRowAdapter.isLoaded
        if (openLicense) HomeRowAdapter.isLoaded = false
        if (!activity.searchOpen && (activity.recentSlugs != prevRecent || openLicense)) {
            activity.refreshAdapter()
        }
    }
