/*
 * Caches the views of one chat bubble for reuse across binds. Because one class serves two
 * layouts, some lookups are nullable and others are forced.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/**
 * Chat bubble (item_msg_in / item_msg_out), bound by MultiTypeAdapter viewType 3. The avatar,
 * forward, reply, edited and ticks views are optional: a layout without them leaves them null.
 */
class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Plain findViewById lookups stay null when the layout lacks the id. Binding code must
     * null-check these fields, for example with ?., before touching them.
     */
    @JvmField val avatarSlot: View? = view.findViewById<View>(R.id.msgAvatarSlot)
    @JvmField val avatarImage: ImageView? = view.findViewById<ImageView>(R.id.msgAvatarImg)
    @JvmField val avatarEmoji: TextView? = view.findViewById<TextView>(R.id.msgAvatarEmoji)
    @JvmField val avatarFrame: ImageView? = view.findViewById<ImageView>(R.id.msgAvatarFrame)
    @JvmField val forwardView: TextView? = view.findViewById<TextView>(R.id.msgFwd)
    @JvmField val replyBar: View? = view.findViewById<View>(R.id.msgReplyBar)
    @JvmField val replyNameView: TextView? = view.findViewById<TextView>(R.id.msgReplyName)
    @JvmField val replyTextView: TextView? = view.findViewById<TextView>(R.id.msgReplyText)
    /**
     * The text, time and attachment views are required. They use !!, so a bubble layout without
     * them throws as soon as the holder is created.
     */
    @JvmField val messageView: TextView = view.findViewById<TextView>(R.id.msgText)!!
    @JvmField val timeView: TextView = view.findViewById<TextView>(R.id.msgTime)!!
    @JvmField val editedView: View? = view.findViewById<View>(R.id.msgEdited)
    @JvmField val ticksView: TextView? = view.findViewById<TextView>(R.id.msgTicks)
    @JvmField val attachBox: View = view.findViewById<View>(R.id.msgAttach)!!
    @JvmField val attachPoster: ImageView = view.findViewById<ImageView>(R.id.msgAttachPoster)!!
    @JvmField val attachTitleView: TextView = view.findViewById<TextView>(R.id.msgAttachTitle)!!
}
