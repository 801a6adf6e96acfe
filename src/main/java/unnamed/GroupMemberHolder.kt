/*
 * Keeps one member row's views, each found once with !! so a missing id throws at construction.
 * Without @JvmField these are Kotlin properties, so Java code reads them through getters such as
 * getNameView(); the ids match those GroupMemberViewHolder reads.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R

/** Member row of the group settings list (item_group_member), bound by MultiTypeAdapter viewType 7. */
class GroupMemberHolder(view: View) : RecyclerView.ViewHolder(view) {
    val nameView: TextView = view.findViewById(R.id.gmName)!!
    val frame: ImageView = view.findViewById(R.id.gmFrame)!!
    val avatarImage: ImageView = view.findViewById(R.id.gmAvatarImg)!!
    val avatarEmoji: TextView = view.findViewById(R.id.gmAvatarEmoji)!!
    val statusDot: View = view.findViewById(R.id.gmDot)!!
    val statusLabel: TextView = view.findViewById(R.id.gmStatus)!!
    val roleBadge: TextView = view.findViewById(R.id.gmRole)!!
}
