/*
 * Sends an admin mute or unmute request for one user id and shows the result as a toast. On every
 * path, the finally block clears the activity's busy flag.
 */
package unnamed

import android.widget.Toast
import retrofit2.HttpException
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

class AdminMuteToggle(
    private val mute: Boolean,
    private val activity: AdminActivity,
    private val userId: Int
) {
    suspend fun toggle() {
        try {
            val r = Api.service.adminMute(
                if (mute) "mute" else "unmute",
                activity.token,
                Api.json(mapOf("uid" to userId))
            )
            Toast.makeText(
                activity,
                if (r.ok == 1)
                    (if (r.muted) "🔇 Silenciado." else "🔊 Liberado.")
                else r.error ?: "Não deu certo.", Toast.LENGTH_SHORT
            ).show()

        } catch (e: HttpException) {
            Toast.makeText(
                activity,
                AdminActivity.errorMessage(activity, e),
                Toast.LENGTH_SHORT
            ).show()

        } catch (_: Exception) {
            Toast.makeText(activity, "Sem conexão.", Toast.LENGTH_SHORT)
                .show()

        } finally {
            activity.setBusy(false)

        }
    }
}
