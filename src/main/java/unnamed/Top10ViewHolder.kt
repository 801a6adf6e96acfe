package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** One card of item_top10: rank number, poster, audio badge and age chip. */
class Top10ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val rank: TextView = view.findViewById(R.id.rank)!!
    val poster: ImageView = view.findViewById(R.id.poster)!!
    val badge: TextView = view.findViewById(R.id.badge)!!
    val age: TextView = view.findViewById(R.id.ageBadge)!!
}
