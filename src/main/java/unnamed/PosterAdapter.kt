/*
 * Binds a list of titles to poster cards, optionally followed by one extra "see all" card that
 * calls footer. Each card's new, fire, category, saved, progress and image state is read from
 * FavoritesStore, TitleCatalog, DoramaCatalog and Api at bind time, so rebinding shows their
 * current values. Holders are recycled between both kinds of card, so each branch of
 * onBindViewHolder resets what the other may have changed. The footer hides the title views and
 * sets a background, and a title card restores the category, placeholder and poster background.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bragaflix.bg.R

import com.bumptech.glide.Glide

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Title

class PosterAdapter(
    @JvmField val items: List<Title>,
    private val showFire: Boolean,
    @JvmField val compact: Boolean = false,
    @JvmField val onLongClick: ((Title) -> Unit)? = null,
    @JvmField val extra: ((Title, View) -> Unit)? = null,
    val footer: (() -> Unit)? = null,
    val onClick: (Title) -> Unit
) : RecyclerView.Adapter<PosterViewHolder>() {

    // Sempre nulo.
    @JvmField val onPlaceholderClick: ((Title) -> Unit)? = null

    // "ver todos" so' aparece se a fileira realmente tem conteudo.
    override fun getItemCount(): Int = items.size + if (footer != null && items.isNotEmpty()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PosterViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_poster, parent, false)
        // Only a grid parent gets fresh MATCH_PARENT width, WRAP_CONTENT height params with
        // margins, so the card fills its cell. In any other layout the params from inflation are
        // kept.
        if (parent is RecyclerView && parent.layoutManager is GridLayoutManager) {
            val density = parent.context.resources.displayMetrics.density
            val lp = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // This converts 6 dp to pixels, truncated. At density 2.75 it is 16 px on every side.
            val m = (6 * density).toInt()
            lp.setMargins(m, m, m, m)
            v.layoutParams = lp
            // Faz o container do poster e o TextView do título preencherem a célula da grade.
            v.findViewById<View?>(R.id.poster)?.parent?.let {
                if (it is View) it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            v.findViewById<View?>(R.id.title)?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val h = PosterViewHolder(v)
        // These overlays are added once per holder here, not again on each bind.
        AppUtils.addDefaultOverlay(h.badgeView)
        AppUtils.addDefaultOverlay(h.newView)
        AppUtils.addDefaultOverlay(h.categoryView)
        return h
    }

    override fun onBindViewHolder(holder: PosterViewHolder, position: Int) {
        // Card final "ver todos": só quando há footer e a fileira tem conteúdo.
        if (footer != null && items.isNotEmpty() && position == items.size) {
            holder.titleView.text = "Ver todos  ▶"
            holder.badgeView.visibility = View.GONE
            holder.ageView.visibility = View.GONE
            holder.newView.visibility = View.GONE
            holder.fireView.visibility = View.GONE
            holder.favView.visibility = View.GONE
            holder.checkView.visibility = View.GONE
            holder.progressBar.visibility = View.GONE
            holder.placeholderView.visibility = View.GONE
            holder.categoryView.visibility = View.VISIBLE
            holder.categoryView.text = "▶"
            val img = holder.posterView
            // Clearing cancels any Glide request still pending from a title previously bound to
            // this holder, so it can't overwrite the see-all card.
            Glide.with(img).clear(img)
            img.setImageDrawable(null)
            img.setBackgroundResource(R.drawable.seeall_card)
            img.alpha = 1f
            holder.itemView.setOnClickListener { footer.invoke() }
            // This drops the long-click listener a title card may have left on this recycled view.
            holder.itemView.setOnLongClickListener(null)
            return
        }
        val titleItem = items[position]
        val slug = titleItem.slug

        holder.titleView.text = ProfileStyler.highlightTitles(titleItem.title)
        ProfileStyler.bindBadge(holder.badgeView, titleItem.badge)
        ProfileStyler.bindLevelChip(holder.ageView, titleItem.age)

        // Selo "NEW": título em "novidades" ou dorama marcado como novo.
        val isNew = (slug in (TitleCatalog.slugsByCategory["novidades"] ?: emptyList())
                || DoramaCatalog.parseKeyPair(slug)?.let { (kind, id) -> DoramaCatalog.kindState(kind).bySlug[id]?.isNew() } == true)
        holder.newView.visibility = if (isNew) View.VISIBLE else View.GONE
        // Chama só aparece em título que não é novo.
        if (showFire && !isNew) {
            holder.fireView.visibility = View.VISIBLE
            // The tag marks that the fire image is already loaded. Later binds of this holder skip
            // the reload, and the tag is never reset when the view is hidden.
            if (holder.fireView.tag == null) {
                AssetImageLoader.load(holder.fireView, "emoji/fire.webp")
                holder.fireView.tag = true
            }
        } else {
            holder.fireView.visibility = View.GONE
        }

        // Categoria: nome mapeado do gênero, ou a categoria crua.
        val catText = TitleCatalog.genres[titleItem.category] ?: titleItem.category
        // The card is hidden when neither a mapped genre name nor a raw category exists.
        if (catText.isNullOrBlank()) {
            holder.categoryView.visibility = View.GONE
        } else {
            holder.categoryView.visibility = View.VISIBLE
            holder.categoryView.text = catText
        }

        val isFav = FavoritesStore.isFavorite(slug)
        val isLiked = FavoritesStore.isLiked(slug)
        holder.favView.text = when {
            isFav && isLiked -> "❤\n⭐"
            isFav -> "❤"
            isLiked -> "⭐"
            else -> ""
        }
        holder.favView.visibility = if (isFav || isLiked) View.VISIBLE else View.GONE
        // "Salvo" pulsa continuamente.
        if (isFav || isLiked) ProfileStyler.pulsePoster(holder.favView)

        // Progresso + concluído: 3–92% mostra a barra; concluído ou ≥92% mostra o selo
        // e esmaece o poster.
        val prog = FavoritesStore.progress[slug]
        // The ratio is position over duration, clamped to 0..1. For example, p 30 and d 100 give
        // 0.3 and a bar at 30. A missing entry or d 0 gives 0, which shows no bar unless the slug
        // is completed.
        val rawPct = if (prog != null && prog.d > 0)
            (prog.p.toFloat() / prog.d).coerceIn(0f, 1f) else 0f
        when {
            // The first branch wins, so exactly 0.92 still shows the bar at 92. A completed slug
            // whose progress is in 0.03..0.92 also shows the bar rather than the check.
            rawPct in 0.03f..0.92f -> {
                holder.progressBar.visibility = View.VISIBLE
                // Truncates the percentage, so 0.456 shows 45.
                holder.progressBar.progress = (rawPct * 100).toInt()
                holder.checkView.visibility = View.GONE
                holder.posterView.alpha = 1f
            }
            slug in FavoritesStore.completedSlugs || rawPct >= 0.92f -> {
                holder.checkView.visibility = View.VISIBLE
                holder.progressBar.visibility = View.GONE
                holder.posterView.alpha = 0.6f
            }
            else -> {
                holder.checkView.visibility = View.GONE
                holder.progressBar.visibility = View.GONE
                holder.posterView.alpha = 1f
            }
        }

        val raw = titleItem.poster
        // Descarta URL vazia e o asset legado 'animefire'.
        val finalUrl: String? = if (raw == null) null else raw.takeIf { it.isNotBlank() && !it.contains("animefire") }?.let { Api.playUrl(it) }
        if (finalUrl == null) {
            Glide.with(holder.posterView).clear(holder.posterView)
            holder.posterView.setImageDrawable(null)
            holder.posterView.setBackgroundResource(R.drawable.poster_ph)
            holder.placeholderView.visibility = View.VISIBLE
            // Without an image, the card's text falls back from title to slug.
            holder.placeholderView.text = titleItem.title ?: titleItem.slug
        } else {
            holder.placeholderView.visibility = View.GONE
            // Clears a background left by the footer or placeholder branch so it doesn't show
            // behind the loaded image.
            holder.posterView.background = null
            Glide.with(holder.posterView).load(finalUrl)
                .placeholder(R.drawable.poster_ph)
                .error(R.drawable.poster_ph)
                .centerCrop()
                .into(holder.posterView)
        }
        holder.itemView.setOnClickListener { onClick(titleItem) }
        // The long press opens the title's info card; the row's own long-press action (remove
        // from recents, or the collection's menu) is the card's remove button.
        holder.itemView.setOnLongClickListener(ItemLongClickListener(this, titleItem, holder, 2))
    }
}
