package unnamed

import android.widget.Toast
import retrofit2.HttpException
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

/** Envia um aviso pra todo mundo. */
internal suspend fun sendBroadcast(activity: AdminActivity, message: String) {
    try {
        val resp = Api.service.adminBroadcast(token = activity.token,
            body = Api.json(mapOf("text" to message)))
        // Only ok == 1 counts as success. Any other value shows the server's error or a generic
        // message.
        if (resp.ok == 1) {
            activity.binding.bcField.setText("")
            activity.hideKeyboard()
            // A missing count shows as 0. Only exactly 1 uses the singular.
            val sent = resp.sent ?: 0
            val quem = if (sent == 1) "pessoa" else "pessoas"
            Toast.makeText(activity,
                "Aviso enviado pra $sent $quem. 📣✨", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(activity,
                resp.error ?: "Não deu certo.", Toast.LENGTH_SHORT).show()
        }
    } catch (he2: HttpException) {
        // This branch is checked before the generic Exception one, so these errors get their own
        // message.
        Toast.makeText(activity, AdminActivity.errorMessage(activity, he2),
            Toast.LENGTH_SHORT).show()
    } catch (_: Exception) {
        Toast.makeText(activity,
            "Sem conexão com o servidor.", Toast.LENGTH_SHORT).show()
    } finally {
        // The label and busy state are restored after success, rejection and failure alike.
        activity.binding.bcBtn.text = "📣 ENVIAR PRA TODOS"
        activity.setBusy(false)
    }
}
