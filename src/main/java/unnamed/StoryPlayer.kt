package unnamed

import android.content.Intent
import android.view.View
import shop.bragateam.dramas.net.StoryUser
import shop.bragateam.dramas.ui.StoryViewerActivity

/**
 * Tap on a story avatar: opens the story viewer on that user, with every user of the row queued
 * after it ("uids" + "start").
 */
class StoryPlayer(
    private val holder: StoryViewHolder,
    private val adapter: FeedAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = holder.itemView.context
        val uids = adapter.items.map { (it as StoryUser).uid }.toIntArray()
        if (uids.isEmpty()) return
        context.startActivity(
            Intent(context, StoryViewerActivity::class.java)
                .putExtra("uids", uids)
                .putExtra("start", position.coerceIn(0, uids.size - 1))
        )
    }
}
