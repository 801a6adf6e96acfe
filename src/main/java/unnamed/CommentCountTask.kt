package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.FeedActivity

class CommentCountTask(
    private val postId: String,
    private val feedActivity: FeedActivity,
    private val holder: FeedBinding,
) {

    suspend operator fun invoke() {
        try {
            val r = Api.service.comments(slug = postId)
            // Cache the count before the holder check, so it is kept even when this holder now
            // shows another post.
            feedActivity.commentCounts[postId] = r.count
            // Only touch the view if it still belongs to the holder this request was made for
            if (feedActivity.currentHolder === holder) {
                holder.commentCountText.text = FeedActivity.formatCount(r.count)
            }
        } catch (e: Exception) {
        }
    }
}
