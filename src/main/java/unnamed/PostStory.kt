/*
 * Posts a 15-second story clip that starts at the player's current position, then reports the
 * outcome in a toast.
 */
package unnamed

import android.widget.EditText
import android.widget.Toast

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.StoryPostResp
import shop.bragateam.dramas.ui.DoramaPlayerActivity

internal suspend fun postStory(activity: DoramaPlayerActivity, slug: String, currentPositionSecs: Int, editText: EditText) {
    val body = HashMap<String, Any?>().apply {
        put("slug", slug)
        put("start", currentPositionSecs)
        put("dur", 15)
        // A null text gives an empty caption, and surrounding whitespace is trimmed.
        put("caption", editText.text?.toString()?.trim().orEmpty())
        put("kind", activity.kind)
        // The "ep" key is only sent when an episode is selected.
        activity.currentEpisode?.let { put("ep", it.id) }
    }
    // A thrown exception becomes null and is reported with the generic message.
    val response: StoryPostResp? = try {
        Api.service.storyPost(
            csrf = Api.csrf ?: "",
            body = Api.json(body)
        )
    } catch (e: Exception) {
        null
    }

    if (response?.ok == 1) {
        // Only ok == 1 sets this flag; any other outcome leaves it untouched.
        HomeRowAdapter.isLoaded = true
    }

    val message = when {
        response?.ok == 1 -> "Postado no seu status! 🎬"
        // Uses the server's error text when there is one, otherwise the same fallback as a null
        // response.
        response != null -> response.error ?: "Não deu certo."
        else -> "Não deu certo."
    }
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}
