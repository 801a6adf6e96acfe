/*
 * Loads the CEO list and rebuilds the container with one inflated row for each entry except the
 * current user. If the request fails or ok is not 1, the dialog is dismissed. Each row gets a
 * styled name, an avatar, a handle, a compact follower count, a follow button and a click handler.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import java.util.Locale
import bragaflix.bg.R
import shop.bragateam.dramas.net.Api

class CeoListLoader(
    private val dialog: AlertDialog,
    private val rootView: View,
    private val ceoContainer: LinearLayout,
    private val context: Context,
    private val scope: LifecycleCoroutineScope,
) {
    suspend fun load() {

        val r = try {
            Api.service.ceos()
        } catch (_: Exception) {
            null
        }
        if (r == null || r.ok != 1) {
            dialog.dismiss(); return
        }

        // The ?. skips this step when the layout has no view with this id.
        rootView.findViewById<View>(R.id.fcClaimed)?.visibility =
            if (r.claimed) View.VISIBLE else View.GONE

        // Old rows are removed first, so repeated loads do not stack duplicate rows.
        ceoContainer.removeAllViews()
        for (c in r.ceos) {
            if (c.isMe) continue
            val row = LayoutInflater.from(context)
                .inflate(R.layout.item_ceo_row, ceoContainer, false)
            val tvName = row.findViewById<TextView>(R.id.crName)
            // Falls back from name to nick, and to the literal "CEO" when both are null.
            val name = c.name ?: c.nick ?: "CEO"
            tvName.text = name

            ProfileStyler.applyNameIcon(
                tvName,
                c.role,
                c.premium
            )
            ProfileStyler.bindAvatar(
                row.findViewById(R.id.crAvatarImg),
                row.findViewById(R.id.crAvatarEmoji),
                c.uid,
                c.avatar,
                c.avatarV,
                null,
                false,
                null
            )
            row.findViewById<TextView>(R.id.crHandle)
                ?.apply {
                    text = c.handle ?: ""
                }
            row.findViewById<TextView>(R.id.crFollowers)?.apply {
                val count = c.followersCount
                // compact count: 1.5M, 12K, 999
                val shown = when {
                    // For 1,500,000 the format gives "1.5", so the result is "1.5M". For 12,000 it
                    // gives "12.0", the ".0" is stripped, and the result is "12K". A count of 999
                    // stays "999". Locale.ROOT keeps a dot as the decimal separator.
                    count >= 1000000 -> "%.1f".format(Locale.ROOT, count / 1e6).removeSuffix(".0") + "M"
                    count < 1000 -> count.toString()
                    else -> "%.1f".format(Locale.ROOT, count / 1000.0).removeSuffix(".0") + "K"
                }
                text = "$shown seguidores"
            }
            val btn = row.findViewById<TextView>(R.id.crFollowBtn)

            // One mutable boolean is shared by the button binder and the click listener, so both
            // see the same follow state after a toggle.
            val followButtonState =
                Ref.BooleanRef().apply { element = c.iFollow }
            FollowButtons.bind(btn, followButtonState)
            btn.setOnClickListener(
                ClickActionListener(
                    context, followButtonState, scope, btn, c
                )
            )
            row.setOnClickListener(
                ActionClickListener2(context, 11, c)
            )
            ceoContainer.addView(row)
        }
    }
}
