/*
 * Checks an admin token by requesting stats with it: on ok == 1 it keeps the token, opens the
 * admin panel and fills it, and otherwise it shows the server's error or a fallback toast. HTTP
 * 403 counts as a bad token, other HTTP errors go through errorMessage, and any other exception is
 * shown as a connection problem.
 */
package unnamed

import android.widget.Toast
import retrofit2.HttpException

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

internal suspend fun adminLogin(token: String, activity: AdminActivity) {
    try {
        val resp = Api.service.adminStats(token = token)
        if (resp.ok == 1) {
            activity.token = token
            // The token is kept both on the activity and in its preferences under "token".
            activity.getPrefs().edit().putString("token", token).apply()
            activity.binding.tokenField.setText("")
            activity.hideKeyboard()
            AdminActivity.showPanel(activity)
            AdminActivity.showStats(activity, resp)
            AdminActivity.loadRecents(activity)
            Toast.makeText(activity, "Bem-vindo, chefe. 👑", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, resp.error ?: "Token inválido.", Toast.LENGTH_SHORT).show()
        }
    } catch (e: HttpException) {
        Toast.makeText(activity, if (e.code() == 403) "Token inválido." else AdminActivity.errorMessage(activity, e), Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        Toast.makeText(activity, "Sem conexão com o servidor. Tenta de novo.", Toast.LENGTH_SHORT).show()
    } finally {
        // Runs on every outcome, so the button label and the busy state are reset even after a
        // failure.
        activity.binding.loginBtn.text = "⚡ ENTRAR"
        activity.setBusy(false)
    }
}
