package unnamed

import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ProfileActivity

private suspend fun ProfileStatusTask(status: String, activity: ProfileActivity) {
    val r = try { Api.service.profile(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("status" to status))) } catch (e: CancellationException) { throw e } catch (_: Exception) { null }
    // Session and token change only when ok == 1 and a user comes back; the toast shows only
    // in that case.
    if (r != null && r.ok == 1 && r.user != null) {
        Session.user = r.user; r.user.csrf?.let { Api.csrf = it }
        Toast.makeText(activity, "Status: " + ProfileStyler.statusText(status), Toast.LENGTH_SHORT).show()
    }
}
