/*
 * Sends a delete request for one story by its id, using the CSRF token or an empty string. Any
 * exception is swallowed, and the response is not read.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.StoryItem

/**
 * Remove um story específico do servidor.
 */
suspend fun deleteStory(story: StoryItem) {
    try {
        Api.service.storyDelete(
            csrf = Api.csrf.orEmpty(),
            body = Api.json(mapOf("id" to story.id)),
        )
    } catch (e: Exception) {
    }
}
