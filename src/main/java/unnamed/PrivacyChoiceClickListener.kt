package unnamed

import android.app.Dialog
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.ProfileActivity

/**
 * Options of the collection-privacy dialog: choice 0 shows the collections to everyone, 1 to
 * followers only, 2 to nobody. The choice is sent to the server; the checks and the stored value
 * change only once the server accepts it.
 */
class PrivacyChoiceClickListener(
    private val activity: ProfileActivity,
    private val root: View,
    private val dialog: Dialog,
    private val choice: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val value = when (choice) { 0 -> "all"; 1 -> "followers"; else -> "private" }
        activity.lifecycleScope.launch {
            val ok = try {
                Api.service.dataWrite("privacy", Api.csrf.orEmpty(), Api.json(mapOf("col_privacy" to value))).close()
                true
            } catch (e: CancellationException) { throw e } catch (_: Exception) { false }
            if (ok) {
                ProfileActivity.colPrivacy = value
                ProfileActivity.updatePrivacyChecks(root)
                dialog.dismiss()
            } else {
                Toast.makeText(activity, "Não consegui salvar a privacidade.", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
