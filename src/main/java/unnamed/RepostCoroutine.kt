/*
 * Sends a repost on/off flag for one slug through the generic data-write endpoint; exceptions are
 * swallowed, so callers never see a failure.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import shop.bragateam.dramas.net.Api

class RepostCoroutine(
    private val slug: String,
    private val on: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            Api.service.dataWrite(
                "repost",
                Api.csrf.orEmpty(),
                Api.json(mapOf("slug" to slug, "on" to on)),
            )
        } catch (e: Exception) {
        }
    }
}
