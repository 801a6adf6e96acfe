package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import shop.bragateam.dramas.ui.AdminListActivity

/**
 * The kind picks the behaviour and the type target is cast to: 0 AdminListActivity,
 * 2 AnimatedBackgroundDrawable, 3 Runnable. A mismatch throws ClassCastException. (Kind 1 was the
 * RecyclerView fast-scroller's own listener, merged in from the library; dropped.)
 */
internal class ScrollListener(
    private val target: Any?,
    private val kind: Int
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val owner = target as AdminListActivity
                val lastVis = layoutManager.findLastVisibleItemPosition()
                // The next page is prefetched once the last visible item is within 6 of the end,
                // and the loading flag prevents duplicate requests.
                if (!owner.loading && owner.hasMore && lastVis >= owner.items.size - 6) owner.loadItems()
            }
            // The background offset follows the vertical scroll delta.
            2 -> {
                (target as AnimatedBackgroundDrawable).scrollOffset += dy.toFloat()
            }
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            3 -> {
                val runnable = target as Runnable
                // Any scroll state change cancels the pending runnable, and it is reposted 4800 ms
                // after scrolling goes idle.
                recyclerView.removeCallbacks(runnable)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.postDelayed(runnable, 4800L)
                }
            }
        }
    }
}
