/*
 * Sends one dataWrite call whose kind is "fav" when favorite is true and "like" otherwise, with a
 * JSON body carrying the slug and the on flag.
 */
package unnamed

import shop.bragateam.dramas.net.Api

// Persiste o fav/like no servidor; erros são ignorados.
class FavLikeToggler(
    private val favorite: Boolean,
    private val slug: String,
    private val on: Boolean,
) {
    suspend fun invoke() {
        try {
            // A missing csrf token is sent as an empty string; the call still goes out.
            Api.service.dataWrite(
                if (favorite) "fav" else "like",
                Api.csrf ?: "",
                Api.json(mapOf("slug" to slug, "on" to on)),
            )
        } catch (_: Exception) {
        }
    }
}
