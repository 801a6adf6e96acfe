/*
 * Keeps the views of one conversation row, each looked up once in the constructor and exposed
 * through @JvmField as plain public fields for Java callers. Every lookup ends in !!, so a layout
 * missing any of these ids throws NullPointerException as the holder is created, not later while
 * binding.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** Conversation row of the messages screen (item_convo), bound by MultiTypeAdapter viewType 9. */
class ConvoHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val avatarImage: ImageView = view.findViewById<ImageView>(R.id.cvAvatarImg)!!
    @JvmField val avatarEmoji: TextView = view.findViewById<TextView>(R.id.cvAvatarEmoji)!!
    @JvmField val frameImage: ImageView = view.findViewById<ImageView>(R.id.cvFrame)!!
    @JvmField val nameView: TextView = view.findViewById<TextView>(R.id.cvName)!!
    @JvmField val lastView: TextView = view.findViewById<TextView>(R.id.cvLast)!!
    @JvmField val timeView: TextView = view.findViewById<TextView>(R.id.cvTime)!!
    @JvmField val unreadView: TextView = view.findViewById<TextView>(R.id.cvUnread)!!
}
