/*
 * Sends report parameters with the CSRF token and toasts a thanks, the server's error, or a
 * fallback.
 */
package unnamed

import android.content.Context
import android.widget.Toast

import shop.bragateam.dramas.net.Api

suspend fun report(params: Map<String, Any?>, context: Context) {
    val res = try {
        // A missing CSRF token is sent as an empty string.
        Api.service.report(csrf = Api.csrf.orEmpty(), body = Api.json(params))
    } catch (_: Exception) { null }
    // A thrown request leaves res null, which lands on the generic failure text.
    val text = if (res?.ok == 1) "Denúncia enviada. Obrigado! 🛡️"
               else res?.error ?: "Não consegui enviar."
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}
