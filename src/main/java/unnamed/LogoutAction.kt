package unnamed

import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ProfileActivity

/**
 * Encerra sessão e fecha a Activity de perfil.
 *
 * @param activity Activity dona do botão. Usada só pra chamar `finish()`
 *                 depois do logout.
 */
class LogoutAction(private val activity: ProfileActivity) {
    suspend operator fun invoke() {
        // finish() runs only after logout returns; an exception from logout skips it.
        Session.logout()
        activity.finish()
    }
}
