/*
 * Looks up a user through the admin find endpoint using the activity's token, then either shows
 * that user's card or toasts why nothing was shown.
 */
package unnamed

import android.widget.Toast
import retrofit2.HttpException

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

suspend fun adminSearch(activity: AdminActivity, q: String) {
    try {
        val resp = Api.service.adminFind(token = activity.token, body = Api.json(mapOf("q" to q)))
        // A card appears only when ok is 1 and a user came back; otherwise the server's error
        // text, or a default, is toasted.
        if (resp.ok == 1 && resp.user != null) {
            activity.showCard(resp.user)
        } else {
            Toast.makeText(activity, resp.error ?: "Ninguém encontrado com isso.",
                Toast.LENGTH_SHORT).show()
        }
    } catch (e: HttpException) {
        // A 404 gets its own message quoting the query; other HTTP codes go through
        // AdminActivity.errorMessage.
        Toast.makeText(activity, if (e.code() == 404) "Ninguém encontrado com \"$q\"." else AdminActivity.errorMessage(activity, e), Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        Toast.makeText(activity, "Sem conexão com o servidor.", Toast.LENGTH_SHORT).show()
    } finally { activity.setBusy(false) }
}
