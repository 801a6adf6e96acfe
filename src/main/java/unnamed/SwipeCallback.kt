package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import shop.bragateam.dramas.ui.ChatActivity

/**
 * Swipe-to-reply on the chat list: a message row follows the finger to the right up to [maxSwipe]
 * px; past [trigger] px the reply icon turns [activeColor] and letting go opens the reply bar for
 * that message. The row always springs back, it is never removed.
 */
class SwipeCallback(
    private val activity: ChatActivity,
    private val maxSwipe: Float,
    private val trigger: Float,
    private val density: Float,
    private val icon: Drawable,
    private val activeColor: Int,
    private val idleColor: Int,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
    private var armed = false

    override fun onMove(rv: RecyclerView, vh: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    // A threshold above 1 means the row is never swiped out; the reply starts on release instead.
    override fun getSwipeThreshold(vh: RecyclerView.ViewHolder): Float = 10f

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = Float.MAX_VALUE

    override fun onSwiped(vh: RecyclerView.ViewHolder, direction: Int) {}

    override fun onChildDraw(c: Canvas, rv: RecyclerView, vh: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
        val x = dX.coerceIn(0f, maxSwipe)
        if (isCurrentlyActive) {
            armed = x >= trigger
        } else if (armed) {
            armed = false
            val pos = vh.bindingAdapterPosition
            activity.messages.getOrNull(pos)?.let { activity.startReply(it) }
        }
        if (x > 0f) {
            val size = (24 * density).toInt()
            val item = vh.itemView
            val left = item.left + ((x - size) / 2).toInt().coerceAtLeast((8 * density).toInt())
            val top = item.top + (item.height - size) / 2
            icon.setBounds(left, top, left + size, top + size)
            icon.setTint(if (x >= trigger) activeColor else idleColor)
            icon.alpha = (255 * (x / trigger).coerceAtMost(1f)).toInt()
            icon.draw(c)
        }
        super.onChildDraw(c, rv, vh, x, dY, actionState, isCurrentlyActive)
    }
}
