package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Empty-state row of the groups list (item_group_empty). */
class GroupEmptyHolder(view: View) : RecyclerView.ViewHolder(view)
