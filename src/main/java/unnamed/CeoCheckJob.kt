/*
 * Fetches the user list from the server. When the result is not claimed and some other user is not
 * yet followed, it shows CeoPopup over the main activity.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.CeosResp
import shop.bragateam.dramas.ui.MainActivity

class CeoCheckJob(private val activity: MainActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ceos: CeosResp? = try {
            // A failed request yields null, and nothing is shown.
            Api.service.ceos()
        } catch (e: Exception) {
            null
        }
        if (ceos != null && ceos.ok == 1 && !ceos.claimed) {
            // Show the prompt only if some other user is not followed yet
            if (ceos.ceos.any { !it.isMe && !it.iFollow }) {
                // Skipped when the activity is closing, since the request can finish after that.
                if (!activity.isFinishing) {
                    CeoPopup.show(activity)
                }
            }
        }
    }

}
