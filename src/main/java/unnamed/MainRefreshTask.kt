package unnamed

import android.view.View
import shop.bragateam.dramas.ui.MainActivity

class MainRefreshTask(
    private val forceRefresh: Boolean,
    private val activity: MainActivity,
) {
    suspend fun invoke() {
        try {
            // A forced refresh reloads the catalog and clears cached rows. Otherwise the catalog
            // loads only if not already present.
            if (forceRefresh) {
                CatalogState.loadCatalog()
                activity.rowCache = emptyList()
            } else {
                CatalogState.ensureLoaded()
            }
            if (activity.homeKind != "main") {
                // A failed load for a non-main kind is ignored, so home still rebuilds.
                try {
                    if (forceRefresh) DoramaRepository.loadCatalog(activity.homeKind)
                    else DoramaRepository.loadKindIfEmpty(activity.homeKind)
                } catch (_: Exception) {
                }
            }
            activity.b.homeList.adapter = activity.buildHomeAdapter()
            activity.refreshHomeRows()
            MainActivity.notifyNewTitles(activity)
            MainActivity.maybeShowPromo(activity)
        } catch (_: Exception) {
            // The error view appears only when no titles exist to show.
            if (!CatalogState.hasTitles()) activity.b.errorView.visibility = View.VISIBLE
        } finally {
            // Runs on success and failure, so every loading indicator always clears.
            activity.hideLoadingOverlay()
            activity.b.loading.visibility = View.GONE
            activity.b.swipeRefresh.isRefreshing = false
        }
    }
}
