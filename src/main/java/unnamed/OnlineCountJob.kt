/*
 * Shows the online count in a label.
 */
package unnamed

import android.view.View
import android.widget.TextView
import shop.bragateam.dramas.net.Api

internal suspend fun onlineCountJob(view: TextView) {
    val n = try {
        Api.service.onlineCount().online
    } catch (e: Exception) { -1 }
    if (n >= 0) {
        view.visibility = View.VISIBLE
        // Singular wording only when n is 1.
        view.text = "🟢 $n ${if (n == 1) "pessoa online agora" else "pessoas online agora"}"
    }
}
