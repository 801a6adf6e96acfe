/*
 * Drives three lists with one adapter: the kind given at construction alone picks the layout
 * inflated and the bind method run, and viewType is ignored. Items arrive untyped and each bind
 * casts its element to the kind's model: Dorama, Title or CategoryItem. Poster rows read favorite,
 * star and progress state from the shared stores on every bind. Category rows instead read their
 * icons through the host activity.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R
import com.bumptech.glide.Glide
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Dorama
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.ui.CategoriesActivity

/**
 * Adaptador único para três listas: pôsteres em [MovieViewHolder],
 * Top 10 em [Top10ViewHolder] e categorias em [CategoryViewHolder].
 */
class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed for the adapter's life; any value other than KIND_MOVIE or KIND_TOP10 is bound as a
     * category row.
     */
    val kind: Int
    /**
     * Elements are cast during binding, so a list that does not match the kind fails with
     * ClassCastException only when that row binds.
     */
    val items: List<*>
    /**
     * Only bindCategory reads this, casting it to CategoriesActivity.
     */
    val host: Any

    /**
     * Here host is the click callback, so only the movie and Top 10 kinds bind without a failed
     * host cast.
     */
    constructor(kind: Int, onClick: ItemClickCallback, items: List<*>) {
        this.kind = kind
        this.items = items
        this.host = onClick
    }

    /**
     * Category rows need the activity for resources and the package name, so kind is fixed here.
     */
    constructor(items: List<*>, host: CategoriesActivity) {
        this.kind = KIND_CATEGORY
        this.items = items
        this.host = host
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (kind) {
            // Overlays are added once per created holder, not per bind, so recycled rows keep
            // them.
            KIND_MOVIE -> MovieViewHolder(
                inflater.inflate(R.layout.item_poster, parent, false)
            ).also { holder ->
                AppUtils.addDefaultOverlay(holder.badge)
                AppUtils.addDefaultOverlay(holder.novoBadge)
                AppUtils.addDefaultOverlay(holder.categoryTag)
            }
            KIND_TOP10 -> Top10ViewHolder(
                inflater.inflate(R.layout.item_top10, parent, false)
            ).also { holder ->
                AppUtils.addDefaultOverlay(holder.badge)
            }
            else -> CategoryViewHolder(
                inflater.inflate(R.layout.item_cat, parent, false)
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            KIND_MOVIE -> bindMovie(holder as MovieViewHolder, position)
            KIND_TOP10 -> bindTop10(holder as Top10ViewHolder, position)
            else -> bindCategory(holder as CategoryViewHolder, position)
        }
    }

    private fun bindMovie(holder: MovieViewHolder, position: Int) {
        val item = items[position] as Dorama
        holder.title.text = ProfileStyler.highlightTitles(item.title)
        // Both are hidden first so a recycled row drops its old state; favMark is set again
        // further down.
        holder.fire.visibility = View.GONE
        holder.favMark.visibility = View.GONE

        // A title tagged with both "dub" and "leg" shows "Dub/Leg". With neither tag, an empty
        // string goes to bindBadge.
        val lang = when {
            item.hasLang("dub") && item.hasLang("leg") -> "Dub/Leg"
            item.hasLang("leg") -> "Legendado"
            item.hasLang("dub") -> "Dublado"
            else -> ""
        }
        ProfileStyler.bindBadge(holder.badge, lang)
        ProfileStyler.bindLevelChip(holder.ageBadge, item.age)
        holder.novoBadge.visibility = if (item.isNew()) View.VISIBLE else View.GONE

        val repository = DoramaCatalog
        // Both lookups use the same prefixed key built from kind and slug. A title that is both
        // favorite and starred stacks the heart above the star.
        val isFavorite = FavoritesStore.isFavorite(DoramaCatalog.prefixedKey(item.kind, item.slug))
        val isStarred = FavoritesStore.isStarred(DoramaCatalog.prefixedKey(item.kind, item.slug))
        holder.favMark.text = when {
            isFavorite && isStarred -> "❤\n⭐"
            isFavorite -> "❤"
            isStarred -> "⭐"
            else -> ""
        }
        holder.favMark.visibility = if (isFavorite || isStarred) View.VISIBLE else View.GONE
        if (isFavorite || isStarred) ProfileStyler.pulsePoster(holder.favMark)

        val year = item.year?.takeIf { it.isNotBlank() }?.let { "$it · " } ?: ""
        holder.categoryTag.apply {
            visibility = View.VISIBLE
            setBackgroundResource(if (item.maint) R.drawable.badge_red else R.drawable.badge_gold)
            setTextColor(if (item.maint) Color.WHITE else 0xFF3A2300.toInt())
        }
        // Checks run in order, so maintenance wins over live, and live kinds are caught before
        // isMovieOrLive. For example, year "2020" with 16 episodes of kind "novelas" gives "2020 ·
        // 16 cap". A blank year drops the prefix, and a movie with a blank runtime shows "Filme".
        holder.categoryTag.text = when {
            item.maint -> "⚠️ MANUTENÇÃO"
            DoramaCatalog.isLiveKind(item.kind) -> "📡 AO VIVO"
            DoramaCatalog.isMovieOrLive(item.kind) -> year + item.runtime.orEmpty().ifBlank { "Filme" }
            item.kind == "novelas" -> "$year${item.epCount} cap"
            else -> "$year${item.epCount} ep"
        }

        val lastId = DoramaCatalog.lastEpisodeId(item.slug)
        val ratio = if (lastId != null) DoramaCatalog.episodeRatio(lastId) else 0f
        // A ratio of 0.37 shows the bar at 37. A ratio of 0.02 or less, or no last episode (ratio
        // 0), hides the bar.
        if (lastId != null && ratio > 0.02f) {
            holder.progress.visibility = View.VISIBLE
            holder.progress.progress = (ratio * 100).toInt()
        } else {
            holder.progress.visibility = View.GONE
        }
        holder.watchedMark.visibility = View.GONE
        holder.poster.alpha = 1f
        // Glide binds the load to the view, so a new bind replaces the request a recycled poster
        // still had pending.
        Glide.with(holder.poster)
            .load(repository.posterUrl(item))
            .placeholder(R.drawable.poster_ph)
            .error(R.drawable.poster_ph)
            .centerCrop()
            .into(holder.poster)

        // Listeners are reassigned on every bind so they carry this row's item and not a recycled
        // row's.
        holder.itemView.setOnClickListener(ActionClickListener2(this, 8, item))
        holder.itemView.setOnLongClickListener(LongPressHandler(this, 0, item))
    }

    private fun bindTop10(holder: Top10ViewHolder, position: Int) {
        val item = items[position] as Title
        // Rank is one-based, so position 0 shows "1".
        holder.rank.text = (position + 1).toString()
        ProfileStyler.bindBadge(holder.badge, item.badge)
        ProfileStyler.bindLevelChip(holder.age, item.age)
        // A null poster gives Glide a null model, so the card-colour drawable is shown.
        Glide.with(holder.poster)
            .load(item.poster?.let { Api.playUrl(it) })
            .placeholder(R.color.card)
            .error(R.color.card)
            .centerCrop()
            .into(holder.poster)
        holder.itemView.setOnClickListener(ClickHandler(this, 1, item))
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindCategory(holder: CategoryViewHolder, position: Int) {
        val item = items[position] as CategoryItem
        holder.title.text = item.name
        holder.count.text = "${item.count} títulos"
        val context = host as CategoriesActivity
        // Hyphens become underscores because resource names cannot contain them; slug "sci-fi"
        // looks up "cat_ic_sci_fi".
        val iconId = context.resources.getIdentifier(
            "cat_ic_${item.slug.replace("-", "_")}",
            "drawable",
            context.packageName
        )
        // getIdentifier returns 0 when no such drawable exists, and then the icon is cleared so
        // a recycled row does not keep the previous category's icon.
        if (iconId != 0) holder.icon.setImageResource(iconId) else holder.icon.setImageDrawable(null)
        (holder.shine.background as? Animatable)?.start()
        holder.itemView.setOnClickListener { item.onClick() }
    }

    companion object {
        const val KIND_MOVIE = 0
        const val KIND_TOP10 = 1
        const val KIND_CATEGORY = 2
    }
}
