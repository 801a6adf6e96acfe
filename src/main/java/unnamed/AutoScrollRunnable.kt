package unnamed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Advances the home hero carousel by one card. It is posted 4.8 s after the carousel goes idle
 * (ScrollListener kind 3), so it keeps cycling until the user scrolls it.
 */
class AutoScrollRunnable(
    private val screen: FeedScreen,
    private val landscape: Boolean,
    private val context: Context,
) : Runnable {
    override fun run() {
        val list = screen.heroList
        if (!list.isAttachedToWindow) return
        val lm = list.layoutManager as? LinearLayoutManager ?: return
        // In landscape several cards are visible, so the first one is the reference.
        val current = if (landscape) lm.findFirstVisibleItemPosition() else lm.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION } ?: lm.findFirstVisibleItemPosition()
        if (current == RecyclerView.NO_POSITION) return
        val next = current + 1
        if (next < (list.adapter?.itemCount ?: 0)) list.smoothScrollToPosition(next)
    }
}
