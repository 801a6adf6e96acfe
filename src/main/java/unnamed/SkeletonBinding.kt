package unnamed

import android.widget.LinearLayout

/** The home skeleton (shimmer placeholders) included in activity_main as skeletonHome. */
class SkeletonBinding(@JvmField val root: LinearLayout)
