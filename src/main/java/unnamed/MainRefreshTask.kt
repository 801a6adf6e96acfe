/*
 * Loads the home catalogs and then rebuilds the home screen. With forceRefresh, TitleCatalog is
 * reloaded and the row cache emptied; without it, the catalog is only ensured loaded. Any homeKind
 * other than "main" also loads DoramaCatalog for that kind.
 */
package unnamed

import android.view.View
import shop.bragateam.dramas.ui.MainActivity

class MainRefreshTask(
    private val forceRefresh: Boolean,
    private val activity: MainActivity,
) {
    suspend fun invoke() {
        try {
            if (forceRefresh) {
                TitleCatalog.loadCatalog()
                activity.rowCache = emptyList()
            } else {
                TitleCatalog.ensureLoaded()
            }
            if (activity.homeKind != "main") {
                try {
                    // A DoramaCatalog failure is swallowed here, so the home screen is still
                    // rebuilt from TitleCatalog.
                    if (forceRefresh) DoramaCatalog.loadCatalog(activity.homeKind)
                    else DoramaCatalog.ensureLoaded(activity.homeKind)
                } catch (_: Exception) {
                }
            }
            activity.binding.rows.adapter = activity.buildHomeAdapter()
            activity.refreshDrawerHeader()
            activity.notifyNewTitles()
            activity.maybeShowPromo()
        } catch (_: Exception) {
            // The error view appears only when no titles exist, so a failed refresh with titles
            // already loaded keeps the current adapter.
            if (!TitleCatalog.hasTitles()) activity.binding.error.visibility = View.VISIBLE
        } finally {
            // The finally block clears all three loading indicators, on success and on failure
            // alike.
            activity.hideLoadingOverlay()
            activity.binding.loading.visibility = View.GONE
            activity.binding.swipe.isRefreshing = false
        }
    }
}
