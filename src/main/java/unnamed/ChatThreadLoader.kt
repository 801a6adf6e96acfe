/*
 * Loads one chat thread for the activity's peer and shows it. It refreshes the session if needed,
 * fetches the thread, copies the peer's profile into activity fields, styles the header views,
 * replaces the message list and then marks the conversation read. A failed or non-ok thread fetch
 * returns before any field or view changes. The scope argument is unused, and because views are
 * changed directly the loader has to run on the main thread.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import bragaflix.bg.R
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.ui.ChatActivity
import shop.bragateam.dramas.ui.VipIconView

class ChatThreadLoader(
    private val activity: ChatActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The refresh is tried only when no user is cached, and its failure is ignored so the
        // thread fetch is still tried.
        if (Session.user == null) {
            try {
                Session.refresh()
            } catch (e: Exception) {
            }
        }

        val resp = try {
            Api.service.thread(uid = activity.peerId)
        } catch (e: Exception) {
            return
        }

        // Any value other than 1 stops here quietly and leaves the previous screen state
        // untouched.
        if (resp.ok != 1) {
            return
        }

        val p = resp.peer
        activity.peerAvatar = p.avatar
        activity.peerAvatarVersion = p.avatarV
        activity.peerFrame = p.frame
        val name = p.name
        activity.peerName = name ?: p.nick

        // Redraws the rows already shown once the peer fields change, before the messages are
        // replaced further down.
        activity.list.adapter?.notifyDataSetChanged()

        val avatarImage = activity.findViewById<ImageView>(R.id.chAvatarImg)
        val avatarEmoji = activity.findViewById<TextView>(R.id.chAvatarEmoji)
        val nameHeader = activity.findViewById<TextView>(R.id.chPeerName)
        (p.name ?: p.nick)?.let { nameHeader.setText(it) }

        val premiumFlag = p.premium
        val roleFlag = p.role
        val peerMonths = p.vipMonths
        ProfileStyler.applyNameIcon(nameHeader, roleFlag, premiumFlag)

        val vipView = activity.findViewById<VipIconView>(R.id.chVipIcon)
        vipView.setIcon(p.vipIcon)

        val frameView = activity.findViewById<ImageView>(R.id.chFrame)
        ProfileStyler.applyFrame(frameView, p.frame)

        // Only the exact value "photo" loads a server image. The avatar version goes into the URL,
        // so a new version gives a new URL and Glide fetches it again; a null version is sent as
        // v=0.
        if (p.avatar == "photo") {
            avatarImage.visibility = View.VISIBLE
            avatarEmoji.visibility = View.GONE
            val version = p.avatarV
            Glide.with(activity)
                .load("${Api.BASE}api/avatar.php?u=${p.uid}&v=${version ?: 0L}")
                .placeholder(R.color.surface)
                .into(avatarImage)
        } else {
            avatarImage.visibility = View.GONE
            avatarEmoji.visibility = View.VISIBLE
            // A null avatar falls back to the "star" emoji.
            avatarEmoji.setText(ProfileStyler.emojiFor(p.avatar ?: "star"))
        }

        val messages = activity.messages
        // The list is filled again in place rather than reassigned, so anything holding this list
        // object sees the new messages.
        messages.clear()
        messages.addAll(resp.messages)
        activity.peerReadTime = resp.peerRead
        activity.isPeerTyping = resp.peerTyping

        val adapter = activity.list.adapter
        adapter?.notifyDataSetChanged()

        if (messages.isNotEmpty()) {
            // Jumps to the last row, for example position 19 for 20 messages; the empty case is
            // skipped because position -1 is invalid.
            activity.list.scrollToPosition(messages.size - 1)
        }

        activity.showPeerStatus(
            resp.peer,
            resp.state,
            resp.incoming,
        )

        // The read mark is sent only after the thread is shown; a null csrf token is sent as an
        // empty string, and a failure is ignored.
        try {
            Api.service.readConvo(
                csrf = Api.csrf.orEmpty(),
                body = Api.json(mapOf("uid" to activity.peerId)),
            )
        } catch (e: Exception) {
        }
    }
}
