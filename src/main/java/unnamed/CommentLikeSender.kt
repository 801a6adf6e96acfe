/*
 * Posts a comment's liked state with the current CSRF value, or an empty string if there is none.
 * Any failure is swallowed without feedback.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Comment

class CommentLikeSender(
    private val comment: Comment,
    private val liked: Boolean
) {
    suspend fun send() {
        try {

            Api.service.commentLike(
                csrf = Api.csrf.orEmpty(),
                body = Api.json(mapOf("id" to comment.id, "on" to liked))
            )
        } catch (_: Exception) {
        }
    }
}
