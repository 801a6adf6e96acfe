/*
 * Posts the status text and bubble to the profile endpoint in a lifecycle-bound coroutine; a reply
 * with ok 1 and a user updates Session and reloads the profile, otherwise the error is toasted.
 */
package unnamed

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.AuthResp
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ProfileActivity

fun ProfileActivity.saveProfile(statusText: String, statusBubble: Any?) = lifecycleScope.launch {
        val resp: AuthResp? = try {
            Api.service.profile(csrf = Api.csrf ?: "", body = Api.json(mapOf(
                "status_text" to statusText,
                "status_bubble" to statusBubble
            )))
        } catch (e: Exception) { null }

        if (resp != null && resp.ok == 1 && resp.user != null) {
            Session.user = resp.user
            // A null token in the reply leaves the existing Api.csrf unchanged.
            resp.user.csrf?.let { Api.csrf = it }
            loadUserProfile()
        } else Toast.makeText(this@saveProfile, resp?.error ?: "Não consegui salvar.", Toast.LENGTH_SHORT).show()
    }
