/*
 * Keeps every view of one full-screen feed page, each found once in the constructor and exposed as
 * a public @JvmField field so Java and Kotlin callers read it directly. All lookups end in !!, so
 * if item_feed loses any of these ids the holder fails with NullPointerException as it is created,
 * not on the first bind. The page's player, poster, loader, error text, paywall, control groups,
 * title block and progress row all live in this one holder.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/**
 * Holder of one item_feed page (FeedAdapter KIND_FEED, FeedActivity). commentsButton and
 * commentCountText both open the comments sheet.
 */
class FeedBinding(v: View) : RecyclerView.ViewHolder(v) {
    @JvmField val playerView: PlayerView = v.findViewById<PlayerView>(R.id.fdPlayer)!!
    @JvmField val poster: ImageView = v.findViewById<ImageView>(R.id.fdPoster)!!
    @JvmField val posterShade: View = v.findViewById<View>(R.id.fdPosterShade)!!
    @JvmField val loader: ProgressBar = v.findViewById<ProgressBar>(R.id.fdLoader)!!
    @JvmField val errorView: TextView = v.findViewById<TextView>(R.id.fdError)!!
    @JvmField val paywall: View = v.findViewById<View>(R.id.fdPaywall)!!
    @JvmField val paywallCrown: ImageView = v.findViewById<ImageView>(R.id.fdPaywallCrown)!!
    @JvmField val paywallButton: View = v.findViewById<View>(R.id.fdPaywallButton)!!
    @JvmField val playPauseText: TextView = v.findViewById<TextView>(R.id.fdPlayPause)!!
    @JvmField val likeBurst: View = v.findViewById<View>(R.id.fdLikeBurst)!!
    @JvmField val controlsTop: View = v.findViewById<View>(R.id.fdControlsTop)!!
    @JvmField val controlsSide: View = v.findViewById<View>(R.id.fdControlsSide)!!
    @JvmField val controlsBottom: View = v.findViewById<View>(R.id.fdControlsBottom)!!
    @JvmField val brandView: TextView = v.findViewById<TextView>(R.id.fdBrand)!!
    @JvmField val fullscreenButton: View = v.findViewById<View>(R.id.fdFullscreen)!!
    /**
     * likeButton and favoriteButton are ImageViews, so their state has to be shown by image or
     * tint rather than text; the number beside the like sits in the separate likeCount view.
     */
    @JvmField val likeButton: ImageView = v.findViewById<ImageView>(R.id.fdLike)!!
    @JvmField val likeCount: TextView = v.findViewById<TextView>(R.id.fdLikeCount)!!
    @JvmField val favoriteButton: ImageView = v.findViewById<ImageView>(R.id.fdFav)!!
    /**
     * The comments button is read from the fdShare id and the comment count from fdViewCount, so a
     * layout change must keep those two ids.
     */
    @JvmField val commentsButton: View = v.findViewById<View>(R.id.fdShare)!!
    @JvmField val commentCountText: TextView = v.findViewById<TextView>(R.id.fdViewCount)!!
    @JvmField val volumeButton: ImageView = v.findViewById<ImageView>(R.id.fdVolume)!!
    @JvmField val volumeLayer: View = v.findViewById<View>(R.id.fdVolumeLayer)!!
    @JvmField val volumeBar: SeekBar = v.findViewById<SeekBar>(R.id.fdVolumeBar)!!
    @JvmField val titleBlock: View = v.findViewById<View>(R.id.fdTitleBlock)!!
    @JvmField val accentBar: View = v.findViewById<View>(R.id.fdAccent)!!
    /**
     * title and titleText are two distinct views, fdTitle and fdTitleText; setting one leaves the
     * other untouched.
     */
    @JvmField val title: TextView = v.findViewById<TextView>(R.id.fdTitle)!!
    @JvmField val titleText: TextView = v.findViewById<TextView>(R.id.fdTitleText)!!
    @JvmField val marqueeText: TextView = v.findViewById<TextView>(R.id.fdMarquee)!!
    @JvmField val titleChip: TextView = v.findViewById<TextView>(R.id.fdTitleChip)!!
    @JvmField val dotView: View = v.findViewById<View>(R.id.fdDot)!!
    @JvmField val subInfo: View = v.findViewById<View>(R.id.fdSubInfo)!!
    @JvmField val badge: TextView = v.findViewById<TextView>(R.id.fdBadge)!!
    /**
     * badge and badgeUpper are separate TextViews (fdBadge and fdBadgeUpper), each needing its own
     * text.
     */
    @JvmField val badgeUpper: TextView = v.findViewById<TextView>(R.id.fdBadgeUpper)!!
    @JvmField val newTag: View = v.findViewById<View>(R.id.fdNewTag)!!
    @JvmField val category: TextView = v.findViewById<TextView>(R.id.fdCategory)!!
    @JvmField val age: TextView = v.findViewById<TextView>(R.id.fdAge)!!
    @JvmField val description: TextView = v.findViewById<TextView>(R.id.fdDesc)!!
    /**
     * desc is a second name for the very same TextView as description, not another view, so a
     * change made through either shows on both.
     */
    @JvmField val desc: TextView = description
    @JvmField val seekBar: SeekBar = v.findViewById<SeekBar>(R.id.fdSeek)!!
    @JvmField val positionText: TextView = v.findViewById<TextView>(R.id.fdPosition)!!
    @JvmField val durationText: TextView = v.findViewById<TextView>(R.id.fdDuration)!!
    @JvmField val speedText: TextView = v.findViewById<TextView>(R.id.fdSpeed)!!
    @JvmField val watchTogetherButton: View = v.findViewById<View>(R.id.fdWatchTogether)!!
    @JvmField val storyButton: View = v.findViewById<View>(R.id.fdStory)!!
}
