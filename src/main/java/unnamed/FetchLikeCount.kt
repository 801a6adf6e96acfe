/*
 * Fetches the like count for one slug and shows it in compact form. The count is shown only when
 * it is positive and the title at the current index still matches.
 */
package unnamed

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref
import java.util.Locale

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Title

private suspend fun FetchLikeCount(
    slug: String,
    titles: List<Title>,
    state: Ref.IntRef,
    likesView: TextView
) {
    // A missing key and a failed request both give 0, so either one leaves the view unchanged.
    val likes = try {
        Api.service.likes(body = Api.json(mapOf("slugs" to listOf(slug)))).likes[slug] ?: 0
    } catch (e: Exception) {
        0
    }

    if (likes <= 0) return

    // If the index is out of range, getOrNull returns null and the slug check below returns early.
    val current = titles.getOrNull(state.element)
    // Skip the update unless the title at the current index still has this slug.
    if (current?.slug != slug) return

    likesView.visibility = View.VISIBLE
    val formatted = when {
        // For example, 1500 becomes "1.5K", and 2000 formats as "2.0", which removeSuffix turns
        // into "2K".
        likes >= 1_000_000 -> "${String.format(Locale.US, "%.1f", likes / 1_000_000.0).removeSuffix(".0")}M"
        likes >= 1000 -> "${String.format(Locale.US, "%.1f", likes / 1000.0).removeSuffix(".0")}K"
        else -> likes.toString()
    }
    likesView.text = "❤ $formatted curtidas"
}
