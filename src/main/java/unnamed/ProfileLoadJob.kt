package unnamed

import android.widget.TextView
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ProfileActivity

suspend fun profileLoadJob(activity: ProfileActivity) {
    val resp = try {
        // Without a logged-in user the request uses id "0".
        Api.service.friendProfile(handle = Session.user?.id?.toString() ?: "0")
    } catch (e: Exception) {
        // A failed request leaves both views untouched.
        return
    }
    try {
        val count = resp.profile?.visitorsCount ?: 0
        activity.findViewById<TextView>(R.id.visitorsCount).text = when {
            // Zero or negative counts show the invitation text; exactly 1 takes the singular form.
            count <= 0 -> "ninguém ainda — divulgue seu perfil"
            count == 1 -> "$count pessoa deu uma espiada"
            else       -> "$count pessoas deram uma espiada"
        }
        ProfileActivity.animateCount(
            activity,
            activity.findViewById<TextView>(R.id.profileTopLikeCount)!!,
            resp.profile?.profileLikes ?: 0,
        )
    } catch (e: Exception) {
    }
}
