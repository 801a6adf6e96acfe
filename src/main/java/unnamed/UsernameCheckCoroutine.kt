/*
 * Asks the server about a handle and shows whether it is free, taken or badly formed; a failed
 * request hides the message instead.
 */
package unnamed

import android.view.View
import android.widget.TextView
import shop.bragateam.dramas.net.Api

suspend fun checkUsername(username: String, errorView: TextView, fragment: AuthFragment) {
    val resp = try {
        Api.service.handleCheck(handle = username)
    } catch (e: Exception) {
        null
    }
    if (resp == null) {
        errorView.visibility = View.GONE
        return
    }
    // Free is only reported for a valid handle; an invalid one gets the format hint even if the
    // server marks it free.
    if (resp.valid && resp.free) {
        fragment.showError(
            errorView,
            "✓ @$username está livre!",
            true,
        )
    } else {
        fragment.showError(
            errorView,
            if (!resp.valid) "Use 3 a 20 letras minúsculas, números ou _."
            else "✗ @$username já está em uso.",
            false,
        )
    }
}
