package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/**
 * Header of the home feed (item_home_header, position 0 of HomeRowAdapter): hero carousel, genre
 * chips, VIP button, the stories row of logged-in users and the live rooms row.
 */
class FeedScreen(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField val heroList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.homeHero)!!
    @JvmField val chipContainer: ViewGroup = itemView.findViewById<ViewGroup>(R.id.homeChips)!!
    @JvmField val premiumButton: View = itemView.findViewById<View>(R.id.homeVip)!!
    @JvmField val loggedSection: View = itemView.findViewById<View>(R.id.homeStories)!!
    @JvmField val feedList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.homeStoryList)!!
    @JvmField val firstButton: View = itemView.findViewById<View>(R.id.homeRoomsTitle)!!
    @JvmField val secondButton: View = itemView.findViewById<View>(R.id.homeRoomsAll)!!
    @JvmField val carouselSection: View = itemView.findViewById<View>(R.id.homeRooms)!!
    @JvmField val recentList: RecyclerView = itemView.findViewById<RecyclerView>(R.id.homeRoomList)!!

    /** The carousel's pending auto-advance, removed before a rebind posts a new one. */
    @JvmField var autoScrollTask: Runnable? = null
}
