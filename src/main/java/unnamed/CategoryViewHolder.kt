package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** One row of item_cat: icon (with its shine frame), name and title count. */
class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.catIcon)!!
    val shine: View = view.findViewById(R.id.catShine)!!
    val title: TextView = view.findViewById(R.id.catName)!!
    val count: TextView = view.findViewById(R.id.catCount)!!
}
