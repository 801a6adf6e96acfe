/*
 * Shows titles as fixed-width hero cards in a carousel that seems endless. The list is repeated
 * many times in the item count, and each bound position is folded back to a real title. Each card
 * shows the title, an optional badge line, an optional description and a poster. A tap passes the
 * underlying title to the caller's callback.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R
import com.bumptech.glide.Glide
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Title
import kotlin.math.min

class HeroCarouselAdapter(
    private val items: List<Title>,
    private val itemWidth: Int,
    private val onClick: (Title) -> Unit,
) : RecyclerView.Adapter<HeroViewHolder>() {

    // Loop infinito: itemCount fica 1000x maior e
    // a posicao mapeia de volta pra lista original via modulo.
    override fun getItemCount(): Int = if (items.size > 1) items.size * 1000 else items.size

    /**
     * Every card is forced to itemWidth. In landscape or on a TV the height is capped at 40% of
     * the screen height, so a 1080 px tall screen gives a cap of 432 px.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeroViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_hero, parent, false)
        val lp = v.layoutParams
        lp.width = itemWidth
        if (UiUtils.isLandscape(parent.context) || UiUtils.isTelevision(parent.context))
            lp.height = min(lp.height,
                (parent.context.resources.displayMetrics.heightPixels * 0.4f).toInt())
        v.layoutParams = lp
        return HeroViewHolder(v)
    }

    override fun onBindViewHolder(holder: HeroViewHolder, position: Int) {
        // With 5 titles, position 12 maps to index 2. An empty list reports zero items, so this
        // line is never reached with a zero size.
        val item = items[position % items.size]
        holder.titleView.text = ProfileStyler.highlightTitles(item.title)

        // Null or blank parts are dropped before joining. A badge "HD" with age "16" gives "HD  •
        // +16", and an age alone gives "+16".
        val tag = listOf(item.badge?.takeIf { it.isNotBlank() }, item.age?.takeIf { it.isNotBlank() }?.let { "+$it" })
            .filterNotNull().joinToString("  •  ")
        if (tag.isNotBlank()) {
            holder.badgeView.text = tag
            holder.badgeView.setTextColor(ProfileStyler.badgeTextColor(item.badge))
            holder.badgeView.visibility = View.VISIBLE
        } else {
            holder.badgeView.visibility = View.GONE
        }

        val desc = item.desc?.trim().orEmpty()
        if (desc.isNotBlank()) {
            holder.descView.text = desc
            holder.descView.visibility = View.VISIBLE
        } else {
            holder.descView.visibility = View.GONE
        }

        // The poster path goes through Api.playUrl before loading. The card colour stays shown
        // while the image loads or when it fails.
        Glide.with(holder.posterView)
            .load(item.poster?.let { Api.playUrl(it) })
            .placeholder(R.color.card)
            .error(R.color.card)
            .centerCrop()
            .into(holder.posterView)
        // The listener is set again on every bind, so a recycled view reports the title it shows
        // now.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
