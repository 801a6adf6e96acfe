package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Like heart (mode 0) and like count (mode 1) of a comment row: both toggle the like of the row's comment. */
class CommentLikeListener(
    private val sheet: CommentsSheet,
    private val holder: RecyclerView.ViewHolder,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The position is read at click time; a row that left the list gives NO_POSITION.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) sheet.toggleLike(position)
    }
}
