package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import shop.bragateam.dramas.ui.GroupsActivity

/** Group card row of the groups list (item_group_card); keeps the screen for the card's click listeners. */
class GroupCardHolder(val activity: GroupsActivity, view: View) : RecyclerView.ViewHolder(view)
