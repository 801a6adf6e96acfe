package unnamed

import android.view.View
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GridActivity

/** Monta a lista de itens da grade pelo modo pedido. */
internal suspend fun loadGridItems(activity: GridActivity) {
    // Any exception leaves the grid empty instead of propagating, and the loading, overlay and
    // filter steps below still run.
    activity.items = try {
        when (activity.mode) {
            "cat" -> TitleCatalog.titlesInCategory(activity.category)
            "likes" -> {
                val pj = Api.json(mapOf())
                val d = Api.service.dataGet(body = pj)
                // Slugs missing from the local catalog are dropped, so the grid can be shorter
                // than the server's list.
                d.likes.mapNotNull { TitleCatalog.titlesBySlug[it] }
            }
            "favorites" -> {
                val pj = Api.json(mapOf())
                val d = Api.service.dataGet(body = pj)
                d.favorites.mapNotNull { TitleCatalog.titlesBySlug[it] }
            }
            "history" -> {
                val pj = Api.json(mapOf())
                val d = Api.service.dataGet(body = pj)
                d.history.mapNotNull { TitleCatalog.titlesBySlug[it] }
            }
            "audio" -> TitleCatalog.titles
            "collection" -> {
                val cu = activity.intent.getIntExtra("cu", 0)
                // A missing "ck" falls back to likes, and a missing "cu" sends uid 0.
                val ck = activity.intent.getStringExtra("ck") ?: "likes"
                val c = Api.service.collection(u = cu, kind = ck)
                c.slugs.mapNotNull { TitleCatalog.titlesBySlug[it] }
            }
            else -> {
                emptyList()
            }
        }
    } catch (_: Exception) {
        emptyList()
    }
    activity.b.gridLoading.visibility = View.GONE
    activity.hideOverlay()
    activity.applyFilter()
}
