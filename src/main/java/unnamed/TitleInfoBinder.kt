package unnamed

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import bragaflix.bg.R
import com.bumptech.glide.Glide
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Title

/**
 * Fills the title info card (dialog_info) with [title]: poster, name, genres, meta line, the
 * account's favourite/like/repost toggles and, once loaded, the like count. The count is shown only
 * if the card still shows the same title when it arrives ([index] may have moved by a swipe).
 */
object TitleInfoBinder {
    @JvmStatic
    fun bind(
        context: Context, poster: ImageView, root: View, likesView: TextView, scope: LifecycleCoroutineScope?,
        shareView: TextView, favView: TextView, likeView: TextView, repostView: TextView,
        items: List<*>, index: Ref.IntRef, title: Title,
    ) {
        Glide.with(poster).load(title.poster?.let { Api.playUrl(it) }).placeholder(R.color.card).centerCrop().into(poster)
        root.findViewById<TextView?>(R.id.infoTitle)?.text = ProfileStyler.highlightTitles(title.title ?: title.slug)
        root.findViewById<TextView?>(R.id.infoGenres)?.text = title.genres?.joinToString(" · ").orEmpty()
        root.findViewById<TextView?>(R.id.infoMeta)?.text = listOfNotNull(
            title.year, title.runtime, title.age?.let { "+$it" }, title.epCount.takeIf { it > 0 }?.let { "$it eps" },
        ).joinToString("  •  ")
        // The same labels and looks as the toggles of PostActionClickListener, which each button
        // runs for this title (0 favourite, 1 like, 2 repost).
        val fav = FavoritesStore.isFavorite(title.slug)
        favView.text = if (fav) "❤\nFavoritado" else "🤍\nFavoritar"
        PostActionClickListener.setActiveStyle(favView, fav, false)
        favView.setOnClickListener(PostActionClickListener(context, title.slug, scope, favView, 0))
        val liked = FavoritesStore.isLiked(title.slug)
        likeView.text = if (liked) "👍\nCurtido" else "👍\nCurtir"
        PostActionClickListener.setActiveStyle(likeView, liked, false)
        likeView.setOnClickListener(PostActionClickListener(context, title.slug, scope, likeView, 1))
        val reposted = title.slug in FavoritesStore.reposts
        repostView.text = if (reposted) "🔁\nRepostado" else "🔁\nRepostar"
        PostActionClickListener.setActiveStyle(repostView, reposted, false)
        repostView.setOnClickListener(PostActionClickListener(context, title.slug, scope, repostView, 2))
        shareView.setOnClickListener {
            ShareHelper.shareDrama(context, title.slug, title.title, title.desc, title.poster?.let { Api.playUrl(it) })
        }
        likesView.visibility = View.GONE
        val slug = title.slug
        scope?.launch {
            val likes = try {
                Api.service.likes(body = Api.json(mapOf("slugs" to listOf(slug)))).likes[slug] ?: 0
            } catch (_: Exception) { 0 }
            if (likes <= 0 || (items.getOrNull(index.element) as? Title)?.slug != slug) return@launch
            likesView.visibility = View.VISIBLE
            likesView.text = "❤ " + shop.bragateam.dramas.ui.PublicProfileActivity.formatCompactCount(likes) + " curtidas"
        }
    }
}
