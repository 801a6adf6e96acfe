/*
 * Asks the server to delete one post from the activity's group. On ok == 1 the post is taken out
 * of the local list, the feed is told about the removal and the composer state is refreshed. A
 * failure or exception shows the server's error, or a default message.
 */
package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.GroupPost
import shop.bragateam.dramas.ui.GroupActivity

suspend fun deleteGroupPost(activity: GroupActivity, post: GroupPost) {
    val result =
        try {
            Api.service.groupDelPost(
                csrf = Api.csrf.orEmpty(),
                body = Api.json(
                    mapOf(
                        "g" to activity.groupId,
                        "id" to post.id,
                    ),
                ),
            )
        } catch (e: Exception) {
            null
        }

    if (result?.ok == 1) {
        // Each element of posts is cast to GroupPost, and the match is made by id.
        val index = activity.posts.indexOfFirst {
            (it as GroupPost).id == post.id
        }

        // A post that is no longer in the list is skipped, but the composer state is still
        // refreshed.
        if (index >= 0) {
            activity.posts.removeAt(index)
            activity.feed.adapter?.notifyItemRangeRemoved(index, 1)
        }

        activity.updateComposerState()
    } else {
        Toast.makeText(
            activity,
            result?.error ?: "Não deu pra apagar.",
            Toast.LENGTH_SHORT,
        ).show()
    }
}
