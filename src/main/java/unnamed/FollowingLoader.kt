/*
 * Fetches the accounts the user follows and fills the watch-party pick list with one invitee row
 * per account. The spinner is hidden first, and an empty result, including a failed request, shows
 * the empty label instead.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.WatchPartyActivity

suspend fun loadFollowing(progress: ProgressBar, empty: TextView, activity: WatchPartyActivity, pickList: LinearLayout) {
    val following = try { Api.service.following("following", null).following } catch (e: Exception) { emptyList() }
    progress.setVisibility(View.GONE)
    if (following.isEmpty()) {
        empty.setVisibility(View.VISIBLE)
        return
    }
    for (f in following) {
        val row = activity.getLayoutInflater().inflate(R.layout.item_wp_invitee, pickList, false)
        ProfileStyler.bindAvatar(row.findViewById<ImageView>(R.id.iImg), row.findViewById<TextView>(R.id.iEmoji), f.uid, f.avatar, f.avatarV, null, false, null)
        ProfileStyler.applyFrame(row.findViewById<ImageView>(R.id.iFrame), f.frame)
        // The shown name falls back to nick, then to "?".
        row.findViewById<TextView>(R.id.iName).setText(f.name ?: f.nick ?: "?")
        // A non-blank handle shows as @handle; otherwise the row shows "membro #" with memberId,
        // or uid when memberId is null.
        row.findViewById<TextView>(R.id.iSub).setText(if (f.handle.isNullOrBlank().not()) "@${f.handle}" else "membro #${f.memberId ?: f.uid}")
        val btn = row.findViewById<TextView>(R.id.iBtn)
        // One listener serves both the button and the whole row, so tapping either one does the
        // same thing.
        val l = ClickListener3(activity, btn, f, 12)
        btn.setOnClickListener(l)
        row.setOnClickListener(l)
        pickList.addView(row)
    }
}
