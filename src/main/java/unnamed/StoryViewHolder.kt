/*
 * Holds the views of one avatar in the home stories row, each looked up once when the holder is
 * built with !!, so a missing id throws at construction. The fields are @JvmField, so Java binding
 * code reads them directly.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** One avatar of the home stories row (item_story_ring). */
class StoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField val ring: View = itemView.findViewById<View>(R.id.srRing)!!
    @JvmField val avatar: ImageView = itemView.findViewById<ImageView>(R.id.srAvatar)!!
    @JvmField val avatarInitial: TextView = itemView.findViewById<TextView>(R.id.srEmoji)!!
    @JvmField val halo: ImageView = itemView.findViewById<ImageView>(R.id.srHalo)!!
    @JvmField val frame: ImageView = itemView.findViewById<ImageView>(R.id.srFrame)!!
    @JvmField val statusDot: View = itemView.findViewById<View>(R.id.srDot)!!
    @JvmField val nameView: TextView = itemView.findViewById<TextView>(R.id.srName)!!
}
