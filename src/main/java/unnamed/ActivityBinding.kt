package unnamed

import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.viewpager2.widget.ViewPager2

/** Views of activity_feed (FeedActivity): root, close, pager and pip. */
class ActivityBinding(
    @JvmField val root: FrameLayout,
    @JvmField val close: ImageButton,
    @JvmField val pager: ViewPager2,
    @JvmField val pip: ImageButton,
)
