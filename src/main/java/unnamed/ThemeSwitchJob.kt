/*
 * Saves a new status bubble to the user's profile on the server. On success it replaces the
 * session user and, when the server sends one, the stored CSRF token. On failure it sets the theme
 * holder back to the given theme, redraws the theme buttons, reapplies that theme and shows an
 * error toast.
 */
package unnamed

import android.view.View
import android.widget.Toast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.AuthResp
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ProfileActivity
import java.util.HashMap

class ThemeSwitchJob(
    private val themeHolder: Ref.ObjectRef<String>,
    private val statusBubble: String,
    private val theme: String,
    private val themeMap: HashMap<String, View>,
    private val activity: ProfileActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Exceptions become null, which takes the same path as a rejected response.
        val resp: AuthResp? = try {
            Api.service.profile(
                csrf = Api.csrf.orEmpty(),
                body = Api.json(mapOf("status_bubble" to statusBubble)),
            )
        } catch (e: Exception) {
            null
        }
        val user = resp?.user
        // Success needs ok == 1 and a returned user; ok == 1 without a user still counts as
        // failure.
        if (resp != null && resp.ok == 1 && user != null) {
            Session.user = user
            val csrf = user.csrf
            // A null csrf from the server leaves the existing token in place.
            if (csrf != null) {
                Api.csrf = csrf
            }
        } else {
            // Restore the previous theme when the server rejects the change
            themeHolder.element = theme
            ProfileActivity.refreshThemeButtons(themeMap, themeHolder)
            activity.applyTheme(theme)
            Toast.makeText(activity, resp?.error ?: "Não consegui trocar o tema.", Toast.LENGTH_SHORT).show()
        }
    }
}
