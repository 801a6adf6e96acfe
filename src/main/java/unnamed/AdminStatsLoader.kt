/*
 * Checks an admin token against the stats endpoint and switches the admin screen to match. When
 * the response has ok == 1, the token is kept on the activity and the panel, stats and recent
 * items are shown in that order. A rejected token or an HTTP 403 removes the saved "token"
 * preference and brings back the login form. The finally block clears the busy state on every
 * path.
 */
package unnamed

import android.widget.Toast
import retrofit2.HttpException
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

suspend fun loadAdminStats(token: String, activity: AdminActivity) {
    try {
        val stats = Api.service.adminStats(token = token)

        if (stats.ok == 1) {
            activity.token = token
            AdminActivity.showPanel(activity)
            AdminActivity.showStats(activity, stats)
            AdminActivity.loadRecents(activity)
        } else {
            activity.getPrefs().edit()
                .remove("token")
                .apply()

            activity.showLogin()
        }
    } catch (error: HttpException) {
        if (error.code() == 403) {
            activity.getPrefs().edit()
                .remove("token")
                .apply()

            activity.showLogin()

            Toast.makeText(
                activity,
                "O token mudou. Digite o novo.",
                Toast.LENGTH_SHORT,
            ).show()
        } else {
            activity.showLogin()

            Toast.makeText(
                activity,
                AdminActivity.errorMessage(activity, error),
                Toast.LENGTH_SHORT,
            ).show()
        }
    } catch (error: Exception) {
        // Any other exception leaves the saved token in place and only shows the offline message.
        activity.showLogin()

        Toast.makeText(
            activity,
            "Não deu pra validar agora (sem conexão).",
            Toast.LENGTH_SHORT,
        ).show()
    } finally {
        activity.setBusy(false)
    }
}
