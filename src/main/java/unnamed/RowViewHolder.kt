package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** One titled row of the home feed (item_row): icon, title and a horizontal list of titles. */
class RowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField val iconWrap: View = itemView.findViewById<View>(R.id.rowIconWrap)!!
    @JvmField val iconView: ImageView = itemView.findViewById<ImageView>(R.id.rowIcon)!!
    @JvmField val titleView: TextView = itemView.findViewById<TextView>(R.id.rowTitle)!!
    @JvmField val itemsList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rowList)!!
}
