package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.WatchPartyActivity

suspend fun updateWatchPartyDuration(slug: String, duration: Int, activity: WatchPartyActivity) {
        try {
            Api.service.wpDur(csrf = Api.csrf ?: "", body = Api.json(mapOf("slug" to slug, "dur" to duration)))
        } catch (e: Exception) {
            // Any failure clears the activity's contentKind; success leaves it untouched.
            activity.contentKind = null
        }
    }
