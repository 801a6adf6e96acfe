/*
 * Holds the views of one page of the live rooms browser, each looked up once when the holder is
 * built so binding code can set them without searching the tree again. The fields are @JvmField,
 * so Java callers read them directly with no getters. Only pulseAnimator is mutable and starts as
 * null.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** Full-screen page of the live rooms browser (item_room_page), bound by MultiTypeAdapter viewType 11. */
class RoomPageHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Every lookup is forced with !!, so a layout that lacks any of these ids makes construction
     * throw a NullPointerException rather than fail later during binding.
     */
    @JvmField val backdropImage: ImageView = view.findViewById<ImageView>(R.id.rpBackdrop)!!
    @JvmField val thumbImage: ImageView = view.findViewById<ImageView>(R.id.rpThumb)!!
    @JvmField val titleView: TextView = view.findViewById<TextView>(R.id.rpTitle)!!
    @JvmField val categoryView: TextView = view.findViewById<TextView>(R.id.rpCategory)!!
    @JvmField val viewersView: TextView = view.findViewById<TextView>(R.id.rpViewers)!!
    @JvmField val lockedIcon: View = view.findViewById<View>(R.id.rpLock)!!
    @JvmField val likesView: TextView = view.findViewById<TextView>(R.id.rpLikes)!!
    @JvmField val hostAvatarImage: ImageView = view.findViewById<ImageView>(R.id.rpHostAvatarImg)!!
    @JvmField val hostAvatarText: TextView = view.findViewById<TextView>(R.id.rpHostAvatarEmoji)!!
    @JvmField val hostView: TextView = view.findViewById<TextView>(R.id.rpHost)!!
    @JvmField val rolePill: TextView = view.findViewById<TextView>(R.id.rpRolePill)!!
    @JvmField val nextView: TextView = view.findViewById<TextView>(R.id.rpNext)!!
    /**
     * The generic lookup casts to the requested type, so a view with this id that is not a
     * LinearLayout throws ClassCastException here.
     */
    @JvmField val likesLayout: LinearLayout = view.findViewById<LinearLayout>(R.id.rpLikesTop)!!
    @JvmField val enterButton: TextView = view.findViewById<TextView>(R.id.rpEnter)!!
    @JvmField val subtitleView: TextView = view.findViewById<TextView>(R.id.rpSubtitle)!!
    @JvmField val divider: View = view.findViewById<View>(R.id.rpDivider)!!
    /** Pulse of the enter button while the page is attached; cancelled on detach. */
    @JvmField var pulseAnimator: ObjectAnimator? = null
}
