/*
 * Looks up the card's views once, when the holder is created, and keeps them in fields so binding
 * code can set them directly.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** Room card of the watch-party lobby (item_wp_room), bound by MultiTypeAdapter for viewTypes above 11. */
class WatchRoomHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Each lookup ends in !!, so a layout missing any of these ids throws NullPointerException
     * while the holder is being constructed.
     */
    @JvmField val posterImage: ImageView = view.findViewById<ImageView>(R.id.wrPoster)!!
    @JvmField val titleView: TextView = view.findViewById<TextView>(R.id.wrTitle)!!
    @JvmField val hostView: TextView = view.findViewById<TextView>(R.id.wrHost)!!
    @JvmField val viewersView: TextView = view.findViewById<TextView>(R.id.wrViewers)!!
    @JvmField val likesView: TextView = view.findViewById<TextView>(R.id.wrLikes)!!
    @JvmField val roomView: TextView = view.findViewById<TextView>(R.id.wrRoom)!!
    /**
     * Typed only as View, so the join control can be any kind of view.
     */
    @JvmField val joinButton: View = view.findViewById<View>(R.id.wrJoin)!!
}
