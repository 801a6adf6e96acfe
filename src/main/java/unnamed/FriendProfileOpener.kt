/*
 * Looks up a profile by handle and opens it, otherwise shows a toast; the viewer's own handle gets
 * a message of its own.
 */
package unnamed

import android.widget.Toast
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.FriendsActivity

suspend fun openFriendProfile(friendId: String, activity: FriendsActivity) {
        val pr = try { Api.service.friendProfile(handle = friendId) } catch (e: Exception) { null }
        // A failed request leaves pr null, which falls through to the not-found toast.
        if (pr?.ok == 1 && pr.profile != null && pr.friendship != "self") ProfileNavigator.open(activity, pr.profile.uid)
        else Toast.makeText(activity,
            if (pr?.friendship == "self") "Esse é você 😄" else "Não achei esse usuário.",
            Toast.LENGTH_SHORT).show()
    }
