/*
 * Holds the views of one notification row, looked up once when the holder is created. root is the
 * item view itself, so binding code has the whole row as well as its parts.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** Row of the notification center (item_notification), bound by MultiTypeAdapter viewType 10. */
class NotificationHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField val root: View = view
    /**
     * Every other lookup is forced with !!, so item_notification must contain all these ids or the
     * holder fails at construction.
     */
    @JvmField val avatarImage: ImageView = view.findViewById<ImageView>(R.id.inAvatarImg)!!
    @JvmField val avatarEmoji: TextView = view.findViewById<TextView>(R.id.inAvatarEmoji)!!
    @JvmField val iconView: TextView = view.findViewById<TextView>(R.id.inIcon)!!
    @JvmField val titleView: TextView = view.findViewById<TextView>(R.id.inTitle)!!
    @JvmField val bodyView: TextView = view.findViewById<TextView>(R.id.inBody)!!
    @JvmField val timeView: TextView = view.findViewById<TextView>(R.id.inTime)!!
    @JvmField val dotView: View = view.findViewById<View>(R.id.inDot)!!
    @JvmField val actionView: TextView = view.findViewById<TextView>(R.id.inAction)!!
}
