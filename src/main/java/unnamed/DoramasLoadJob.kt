package unnamed

import android.view.View
import shop.bragateam.dramas.ui.DoramasActivity

suspend fun doramasLoadJob(activity: DoramasActivity) {
    // Any exception from loading shows the error view.
    val ok = try {
        DoramaCatalog.ensureLoaded(activity.kind)
        true
    } catch (e: Exception) {
        false
    }
    if (ok) {
        // The spinner is hidden on both paths.
        activity.binding.loading.visibility = View.GONE
        DoramasActivity.populateGenreChips(activity)
        DoramasActivity.populateSortChips(activity)
        // Chips are filled before results are rendered.
        activity.renderResults(false)
    } else {
        activity.binding.loading.visibility = View.GONE
        activity.binding.empty.visibility = View.VISIBLE
        activity.binding.empty.text = "Não deu pra carregar os " +
            DoramaCatalog.kindLowerLabel(activity.kind) +
            " agora. Puxe de novo em instantes."
    }
}
