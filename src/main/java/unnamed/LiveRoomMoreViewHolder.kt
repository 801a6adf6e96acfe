package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** Trailing "more rooms" entry of the home rooms row (item_live_room_more). */
class LiveRoomMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField val text: TextView = itemView.findViewById<TextView>(R.id.lrmText)!!
    @JvmField val animated: View = itemView.findViewById<View>(R.id.lrmArrow)!!
}
