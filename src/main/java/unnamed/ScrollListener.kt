package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import shop.bragateam.dramas.ui.AdminListActivity

/**
 * The kind picks the behaviour and the type target is cast to: 0 AdminListActivity, 1
 * SpinnerAnimator, 2 AnimatedBackgroundDrawable, 3 Runnable. A mismatch throws ClassCastException.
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
            1 -> {
                val offsetX = recyclerView.computeHorizontalScrollOffset()
                val offsetY = recyclerView.computeVerticalScrollOffset()
                val fast = target as SpinnerAnimator
                val rangeY = fast.scrollView.computeVerticalScrollRange()
                val rangeX = fast.scrollView.computeHorizontalScrollRange()
                val h1 = fast.viewHeight
                val h2 = fast.minExtent
                // A scrollbar shows only when the content exceeds the view and the view is at
                // least minExtent.
                fast.verticalVisible = rangeY - h1 > 0 && h1 >= h2
                val w = fast.viewWidth
                fast.horizontalVisible = rangeX - w > 0 && w >= fast.minExtent
                if (fast.verticalVisible || fast.horizontalVisible) {
                    if (fast.verticalVisible) {
                        // For example, h1=1000, offsetY=0 and rangeY=4000 give thumbY
                        // 1000*500/4000=125 and thumbHeight min(1000, 1000000/4000)=250.
                        fast.thumbY = (h1 * (h1 / 2.0f + offsetY) / rangeY).toInt()
                        fast.thumbHeight = Math.min(h1, h1 * h1 / rangeY)
                    }
                    if (fast.horizontalVisible) {
                        fast.thumbX = (w * (w / 2.0f + offsetX) / rangeX).toInt()
                        fast.thumbWidth = Math.min(w, w * w / rangeX)
                    }
                    val state = fast.state
                    // Only states 0 and 1 move to 1, and any other state is left as it is.
                    if (state == 0 || state == 1) fast.setState(1)
                } else if (fast.state != 0) {
                    fast.setState(0)
                }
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
