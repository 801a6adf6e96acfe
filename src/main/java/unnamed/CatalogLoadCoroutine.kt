/*
 * Loads the title catalog, hides the loading view, then opens the drama picker if titles exist or
 * toasts a retry message.
 */
package unnamed

import android.view.View
import android.widget.Toast

import shop.bragateam.dramas.ui.WatchLobbyActivity

suspend fun loadCatalog(activity: WatchLobbyActivity) {
    try {
        TitleCatalog.ensureLoaded()
    } catch (e: Exception) {
        // falha tratada abaixo via TitleCatalog.hasTitles()
    }
    // The spinner is hidden whether loading succeeded or threw.
    activity.b.loading.visibility = View.GONE
    if (TitleCatalog.hasTitles()) activity.showPickDramaDialog()
    else Toast.makeText(activity, "Não consegui carregar o catálogo. Tenta de novo.",
        Toast.LENGTH_SHORT).show()
}
