package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupActivity
import android.view.View
import android.widget.EditText

// Posts the text to the group; on success prepends the new post to the feed and scrolls to it.
suspend fun groupPostAction(activity: GroupActivity, text: String, btn: View, inp: EditText) {
    val resp = try {
        Api.service.groupPost(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("g" to activity.groupId, "text" to text)))
    } catch (_: Exception) { null }
    // The button is re-enabled on both success and failure, so the user can retry.
    btn.isEnabled = true
    if (resp != null && resp.ok == 1 && resp.post != null) {
        inp.text?.clear()
        // Inserting at index 0 and notifying only that position keeps existing rows in place; the
        // scroll then brings the new post into view.
        activity.posts.add(0, resp.post)
        activity.feed.adapter?.notifyItemInserted(0)
        activity.feed.scrollToPosition(0)
        activity.updateComposerState()
    } else Toast.makeText(activity, resp?.error ?: "Não deu pra postar.", Toast.LENGTH_SHORT).show()
}
