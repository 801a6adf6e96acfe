/*
 * Fetches follow counts and writes them into the profile's two stat labels.
 */
package unnamed

import android.widget.TextView
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.ProfileActivity

internal suspend fun friendCountsJob(activity: ProfileActivity) {
    // A failed request returns early, leaving the labels as they were.
    val r = try { Api.service.friendsCounts() } catch (e: Exception) { return }
    // Failures while setting views are swallowed.
    try {
        r.let {
            activity.findViewById<TextView>(R.id.statFollowing).text = it.following.toString()
            activity.findViewById<TextView>(R.id.statFollowers).text = it.followers.toString()
        }
    } catch (e: Exception) {}
}
