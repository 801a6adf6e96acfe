/*
 * Asks the server to change the profile cover. On success the returned user replaces the session
 * user and its csrf token is stored. On failure the view value is written to selectedCover and to
 * preferences, and the banner and chips are redrawn.
 */
package unnamed

import android.widget.Toast

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.AuthResp
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ProfileActivity

internal suspend fun updateCover(cover: String, activity: ProfileActivity, view: String) {
    val response: AuthResp? = try {
        Api.service.profile(
            csrf = Api.csrf.orEmpty(),
            body = Api.json(mapOf("cover" to cover))
        )
    } catch (e: Exception) {
        null
    }
    val user = response?.user

    // Success needs both ok == 1 and a user in the response, so ok without a user goes down the
    // failure path.
    if (response?.ok == 1 && user != null) {
        Session.user = user
        // The token is only replaced when the response carries one.
        user.csrf?.let { Api.csrf = it }
        return
    }

    activity.selectedCover = view
    activity.getSharedPreferences("dramas", android.content.Context.MODE_PRIVATE)
        .edit()
        .putString("cover", view)
        .apply()
    activity.loadBanner()
    activity.updateCoverChips()
    // Shows the server's error text when there is one.
    Toast.makeText(activity, response?.error ?: "Não consegui aplicar a capa.", Toast.LENGTH_SHORT).show()
}
