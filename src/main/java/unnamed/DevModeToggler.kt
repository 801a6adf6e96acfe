/*
 * Asks the server to flip developer mode for the admin screen, then copies the answer into the
 * activity, DevMode.cached and the "devmode" preferences before refreshing the toggle and showing
 * a toast; any failure shows an error toast instead, and busy state is cleared either way.
 */
package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

suspend fun toggleDevMode(activity: AdminActivity) {
    try {
        val on = if (!activity.devMode) 1 else 0
        val r = Api.service.adminDevmode(token = activity.token, body = Api.json(mapOf("on" to on)))
        // The server's reply, not the requested value, becomes the new state.
        activity.devMode = r.on
        val enabled = activity.devMode
        DevMode.cached = enabled
        try { activity.getSharedPreferences("devmode", 0).edit().putBoolean("on", enabled).apply() } catch (e: Throwable) {}
        activity.updateDevToggle()
        Toast.makeText(activity, if (activity.devMode) "🛠️ Modo Desenvolvedor LIGADO — fonte do conteúdo e gerência ao vivo." else "Modo Desenvolvedor desligado.", Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        Toast.makeText(activity, "Não deu pra alternar agora.", Toast.LENGTH_SHORT).show()
    } finally {
        activity.setBusy(false)
    }
}
