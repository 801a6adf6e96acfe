package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** One poster card of item_poster, as PosterAdapter binds it. */
class PosterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val posterView: ImageView = view.findViewById(R.id.poster)!!
    val titleView: TextView = view.findViewById(R.id.title)!!
    val badgeView: TextView = view.findViewById(R.id.badge)!!
    val ageView: TextView = view.findViewById(R.id.ageBadge)!!
    val fireView: ImageView = view.findViewById(R.id.fire)!!
    val newView: TextView = view.findViewById(R.id.novoBadge)!!
    val categoryView: TextView = view.findViewById(R.id.categoryTag)!!
    val favView: TextView = view.findViewById(R.id.favMark)!!
    val checkView: TextView = view.findViewById(R.id.watchedMark)!!
    val progressBar: ProgressBar = view.findViewById(R.id.progress)!!
    /** Title text shown over the placeholder when there is no poster image. */
    val placeholderView: TextView = view.findViewById(R.id.posterPh)!!
}
