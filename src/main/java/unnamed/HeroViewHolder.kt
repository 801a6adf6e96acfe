/*
 * Looks up the four hero-card views once, when the holder is created, so each bind reuses these
 * fields instead of searching the item view again.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** One card of the home hero carousel (item_hero). */
class HeroViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup is forced with !!, so an item layout missing one of these ids throws at
     * construction rather than during binding.
     */
    @JvmField val posterView: ImageView = itemView.findViewById<ImageView>(R.id.heroPoster)!!
    @JvmField val titleView: TextView = itemView.findViewById<TextView>(R.id.heroTitle)!!
    @JvmField val badgeView: TextView = itemView.findViewById<TextView>(R.id.heroBadge)!!
    @JvmField val descView: TextView = itemView.findViewById<TextView>(R.id.heroDesc)!!
}
