/*
 * Posts a 15-second story clip of a slug from a start time with a trimmed caption, then toasts the
 * outcome.
 */
package unnamed

import android.widget.EditText
import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.FeedActivity

internal suspend fun storyPostJob(slug: String, startTime: Int, captionInput: EditText, activity: FeedActivity) {
    val resp = try {
        Api.service.storyPost(
            csrf = Api.csrf ?: "",
            body = Api.json(mapOf(
                "slug" to slug, "start" to startTime, "dur" to 15,
                "caption" to (captionInput.text?.toString()?.trim() ?: "")
            ))
        )
    } catch (e: Exception) { null }
    // The flag is set only when ok is 1.
    if (resp?.ok == 1) HomeRowAdapter.isLoaded = true
    Toast.makeText(activity,
        if (resp?.ok == 1) "Postado no seu status! 🎬 já aparece na tela inicial"
        else (resp?.error ?: "Não deu certo."), Toast.LENGTH_SHORT).show()
}
