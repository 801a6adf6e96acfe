/*
 * Saves the chosen avatar frame on the server. On success the returned user and any new CSRF token
 * go into the session; otherwise the activity reverts to the previous frame and a toast explains
 * why.
 */
package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ProfileActivity

internal suspend fun saveAvatarFrame(frameId: String, activity: ProfileActivity, previousFrame: String) {
    val resp = try {
        Api.service.profile(
            csrf = Api.csrf.orEmpty(),
            body = Api.json(mapOf("frame" to frameId))
        )
    } catch (_: Exception) {
        null
    }

    if (resp?.ok == 1 && resp.user != null) {
        Session.user = resp.user
        resp.user.csrf?.let { Api.csrf = it }
    } else {
        // Rollback resets the field, the saved preference and the on-screen frame, so none keeps
        // the rejected value.
        activity.selectedFrame = previousFrame
        activity.getSharedPreferences("dramas", 0).edit()
            .putString("avatarFrame", previousFrame)
            .apply()
        activity.applyAvatarFrame()
        activity.updateFrameHighlight()

        Toast.makeText(
            activity,
            resp?.error ?: "Não consegui aplicar a moldura.",
            Toast.LENGTH_SHORT
        ).show()
    }
}
