package unnamed

import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Views of activity_admin, found by AdminActivity.onCreate in this constructor order. */
class AdminBinding(
    @JvmField val root: LinearLayout,
    @JvmField val admBack: ImageButton,
    @JvmField val admDevToggle: TextView,
    @JvmField val admLoading: ProgressBar,
    @JvmField val admScroll: ScrollView,
    @JvmField val admTitle: TextView,
    @JvmField val bcBtn: TextView,
    @JvmField val bcField: EditText,
    @JvmField val btnBan: TextView,
    @JvmField val btnDelete: TextView,
    @JvmField val btnDev: TextView,
    @JvmField val btnLife: TextView,
    @JvmField val btnM7: TextView,
    @JvmField val btnP30: TextView,
    @JvmField val btnP7: TextView,
    @JvmField val exitPanel: TextView,
    @JvmField val loginBox: LinearLayout,
    @JvmField val loginBtn: TextView,
    @JvmField val panelBox: LinearLayout,
    @JvmField val recentsEmpty: TextView,
    @JvmField val recentsList: RecyclerView,
    @JvmField val searchBtn: TextView,
    @JvmField val searchField: EditText,
    @JvmField val stBan: TextView,
    @JvmField val stHoje: TextView,
    @JvmField val stOnline: TextView,
    @JvmField val stTotal: TextView,
    @JvmField val stVip: TextView,
    @JvmField val tokenField: EditText,
    @JvmField val uAvatar: TextView,
    @JvmField val uChipBan: TextView,
    @JvmField val uChipRole: TextView,
    @JvmField val uChipVip: TextView,
    @JvmField val uEmail: TextView,
    @JvmField val uHandle: TextView,
    @JvmField val uMeta: TextView,
    @JvmField val uName: TextView,
    @JvmField val userCard: LinearLayout,
)
