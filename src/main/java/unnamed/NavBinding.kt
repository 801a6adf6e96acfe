package unnamed

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import shop.bragateam.dramas.ui.BottomNavBar

/** Views of activity_main (root is the DrawerLayout), looked up once by MainActivity.onCreate. */
class NavBinding(
    @JvmField val root: DrawerLayout,
    @JvmField val aviso: TextView,
    @JvmField val bottomBar: BottomNavBar,
    @JvmField val brand: TextView,
    @JvmField val brandLogo: LinearLayout,
    @JvmField val btnFriends: ImageButton,
    @JvmField val btnNotif: ImageButton,
    @JvmField val btnProfile: ImageButton,
    @JvmField val btnSearch: ImageButton,
    @JvmField val btnVip: TextView,
    @JvmField val drawer: DrawerLayout,
    @JvmField val error: TextView,
    @JvmField val friendBadge: View,
    @JvmField val homeQuery: EditText,
    @JvmField val loading: ProgressBar,
    @JvmField val menuBtn: ImageButton,
    @JvmField val modeChips: LinearLayout,
    @JvmField val nav: NavigationView,
    @JvmField val notifBadge: TextView,
    @JvmField val rows: RecyclerView,
    @JvmField val searchBar: LinearLayout,
    @JvmField val searchClose: ImageButton,
    @JvmField val searchFilter: ImageButton,
    @JvmField val skeleton: SkeletonBinding,
    @JvmField val swipe: SwipeRefreshLayout,
    @JvmField val vipBanner: LinearLayout,
    @JvmField val vipBannerBtn: TextView,
    @JvmField val vipBannerCrown: ImageView,
    @JvmField val vipBannerTitle: TextView,
    @JvmField val vipFreeHint: TextView,
) {
    /** The error text, shown when the catalog is empty (read as emptyView by the skeleton timeout). */
    @JvmField val emptyView: TextView = error
}
