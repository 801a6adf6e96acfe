/*
 * Sends a like or unlike for the viewed profile's user as on 1 or 0, and ignores any error.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.PublicProfileActivity

suspend fun likeProfile(activity: PublicProfileActivity, liked: Boolean) {
        try { Api.service.likeProfile(csrf = Api.csrf.orEmpty(),
            body = Api.json(mapOf("uid" to activity.userId, "on" to if (liked) 1 else 0))) } catch (e: Exception) { }
    }
