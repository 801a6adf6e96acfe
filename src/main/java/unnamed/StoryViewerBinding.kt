package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.ui.PlayerView

/** Views of activity_story_viewer (StoryViewerActivity). */
class StoryViewerBinding(
    @JvmField val root: FrameLayout,
    @JvmField val svAvatarEmoji: TextView,
    @JvmField val svAvatarImg: ImageView,
    @JvmField val svCaption: TextView,
    @JvmField val svClose: ImageView,
    @JvmField val svDelete: TextView,
    @JvmField val svFav: TextView,
    @JvmField val svFrame: ImageView,
    @JvmField val svHalo: ImageView,
    @JvmField val svLike: TextView,
    @JvmField val svLoading: ProgressBar,
    @JvmField val svName: TextView,
    @JvmField val svNext: View,
    @JvmField val svOpenSerie: TextView,
    @JvmField val svPlayer: PlayerView,
    @JvmField val svPoster: ImageView,
    @JvmField val svPrev: View,
    @JvmField val svProgress: LinearLayout,
    @JvmField val svShare: TextView,
    @JvmField val svTime: TextView,
)
