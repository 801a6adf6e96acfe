package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** Row of the admin recent-accounts list and of the filtered user list (item_admin_user). */
class AdminHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @JvmField val initialView: TextView = itemView.findViewById<TextView>(R.id.auInitial)!!
    @JvmField val nameView: TextView = itemView.findViewById<TextView>(R.id.auName)!!
    @JvmField val metaView: TextView = itemView.findViewById<TextView>(R.id.auMeta)!!
    @JvmField val vipBadge: View = itemView.findViewById<View>(R.id.auVip)!!
    @JvmField val bannedBadge: View = itemView.findViewById<View>(R.id.auBan)!!
    @JvmField val dateView: TextView = itemView.findViewById<TextView>(R.id.auDate)!!
}

/** The filtered user list uses the same row. */
typealias AdminListHolder = AdminHolder
