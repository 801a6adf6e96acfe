/*
 * Builds an explicit intent to PublicProfileActivity carrying the user id as the Int extra "uid",
 * and starts it from the given context.
 */
package unnamed

import android.content.Context
import android.content.Intent
import shop.bragateam.dramas.ui.PublicProfileActivity

/** Opens a user's public profile screen. */
object ProfileNavigator {
    /**
     * Lets Java callers use ProfileNavigator.open directly, without going through INSTANCE.
     */
    @JvmStatic
    fun open(context: Context, uid: Int) {
        context.startActivity(Intent(context, PublicProfileActivity::class.java).putExtra("uid", uid))
    }
}
