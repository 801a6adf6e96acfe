package unnamed

import android.widget.LinearLayout
import bragaflix.bg.R
import shop.bragateam.dramas.ui.ProfileActivity

/**
 * Result callback of the profile's socials dialog (mode 2): keeps the saved links on the activity
 * and redraws its link row.
 */
class ItemClickAction(private val activity: ProfileActivity, private val mode: Int) {
    fun onSaved(socials: Map<String, String>) {
        activity.socials = socials
        SocialLinks.render(activity.findViewById<LinearLayout>(R.id.profileSocials)!!, socials)
    }
}
