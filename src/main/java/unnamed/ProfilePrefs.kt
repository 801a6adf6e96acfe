package unnamed

import android.content.Context
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session

/**
 * The profile choices of the logged-in user kept on the device (prefs "dramas": the frame under "avatarFrame", the
 * cover under "cover"), as the profile screen's pickers keep them; logged out, none are kept.
 */
object ProfilePrefs {
    /** Copies the session user's frame and cover into the prefs; [fetch] asks the server for the user first. */
    suspend fun refresh(fetch: Boolean) {
        if (fetch) Session.refresh()
        val u = Session.user
        Api.app.getSharedPreferences("dramas", Context.MODE_PRIVATE).edit()
            .putString("avatarFrame", u?.frame)
            .putString("cover", u?.cover)
            .apply()
    }
}
