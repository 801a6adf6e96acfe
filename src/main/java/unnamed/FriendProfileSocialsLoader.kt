/*
 * Loads a profile's social links through the handle lookup, passing the numeric id as text, and
 * renders them into the profile screen.
 */
package unnamed

import android.widget.LinearLayout
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.ProfileActivity

suspend fun loadFriendProfileSocials(profileId: Int, activity: ProfileActivity) {
        // Redes: mesmo endpoint do perfil de outro usuário
        val pr = try { Api.service.friendProfile(handle = profileId.toString()) } catch (e: Exception) { null }
        // Any failure or missing field stores an empty map, so render still runs.
        activity.socials = pr?.profile?.socials ?: emptyMap()
        SocialLinks.render(activity.findViewById<LinearLayout>(R.id.profileSocials), activity.socials)
    }
