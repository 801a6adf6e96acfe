/*
 * Asks the server, in a lifecycle-bound coroutine, to delete the group identified by groupId;
 * success shows a toast, sets result code 1 and finishes the activity.
 */
package unnamed

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupSettingsActivity

fun GroupSettingsActivity.deleteGroup() = lifecycleScope.launch {
        val resp = try {
            Api.service.groupDelete(
                csrf = Api.csrf ?: "",
                body = Api.json(mapOf("g" to groupId))
            )
        } catch (e: Exception) {
            // Exceptions become a null response, so failures reach the else branch and its
            // fallback toast.
            null
        }

        if (resp?.ok == 1) {
            Toast.makeText(this@deleteGroup, "Grupo apagado.", Toast.LENGTH_SHORT).show()

            setResult(1)

            finish()
        } else {
            Toast.makeText(this@deleteGroup, resp?.error ?: "Não deu certo \uD83D\uDE15", Toast.LENGTH_SHORT).show()
        }
    }
