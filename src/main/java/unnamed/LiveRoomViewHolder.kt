/*
 * Finds the views of one live-room card once, when the holder is created. It exposes them as
 * @JvmField fields, so Java binding code reads them as plain fields with no getters.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** One live watch-party room in the home rooms row (item_live_room). */
class LiveRoomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every lookup is forced with !!, so item_live_room must contain all nine ids or creating the
     * holder throws.
     */
    @JvmField val poster: ImageView = itemView.findViewById<ImageView>(R.id.lrPoster)!!
    @JvmField val liveTitle: TextView = itemView.findViewById<TextView>(R.id.lrTitle)!!
    @JvmField val count: TextView = itemView.findViewById<TextView>(R.id.lrCount)!!
    @JvmField val lockIcon: View = itemView.findViewById<View>(R.id.lrLock)!!
    @JvmField val likes: TextView = itemView.findViewById<TextView>(R.id.lrLikes)!!
    @JvmField val sysBadge: TextView = itemView.findViewById<TextView>(R.id.lrSys)!!
    @JvmField val hostView: TextView = itemView.findViewById<TextView>(R.id.lrHost)!!
    @JvmField val hostAvatar: ImageView = itemView.findViewById<ImageView>(R.id.lrHostAvatar)!!
    @JvmField val hostInitial: TextView = itemView.findViewById<TextView>(R.id.lrHostEmoji)!!
}
