/*
 * Builds and shows a picker for forwarding a message. It fetches the conversations and following
 * lists, merges them into one list of peers without duplicates, and draws each peer as a clickable
 * row in a dialog. Tapping a row dismisses the dialog and passes the message and that peer to
 * forwardSend. If no usable peer remains, only a toast is shown.
 */
package unnamed

import android.graphics.Typeface
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import bragaflix.bg.R
import com.bumptech.glide.Glide
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.DmMessage
import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.ui.ChatActivity

/** Builds the "forward to" recipient picker dialog from the conversations and following lists. */
internal suspend fun ChatActivity.forwardMessageDialogJob(m: DmMessage) {
    // Each fetch falls back to an empty list on any exception, so one failed request still lets
    // the other fill the picker.
    val convos = try { Api.service.convos().convos } catch (e: Exception) { emptyList() }
    val following = try { Api.service.following().following } catch (e: Exception) { emptyList() }
    // Dedupe by uid, prefer peers com conversa existente.
    val byUid = LinkedHashMap<Int, FriendUser>()
    // A LinkedHashMap with putIfAbsent keeps the first entry per uid in insertion order, so
    // conversation peers come first and win over a following entry with the same uid. Uids of zero
    // or below and the current user are skipped.
    for (c in convos) if (c.peer.uid > 0 && c.peer.uid != ChatActivity.currentUserId()) byUid.putIfAbsent(c.peer.uid, c.peer)
    for (f in following) if (f.uid > 0 && f.uid != ChatActivity.currentUserId()) byUid.putIfAbsent(f.uid, f)
    if (byUid.isEmpty()) {
        Toast.makeText(this, "Você ainda não tem conversas nem amigos pra encaminhar.", Toast.LENGTH_SHORT).show()
        return
    }

    // Sizes are in dp multiplied by density; at density 2.0 the 18dp side padding becomes 36
    // pixels.
    val density = resources.displayMetrics.density
    val pad = (18 * density).toInt()
    val root = android.widget.LinearLayout(this).apply {
        orientation = android.widget.LinearLayout.VERTICAL
        setBackgroundResource(R.drawable.wp_dialog_bg)
        setPadding(0, (16 * density).toInt(), 0, (10 * density).toInt())
    }
    val title = TextView(this).apply {
        text = "↪ Encaminhar pra…"
        setTextColor(getColor(R.color.white))
        textSize = 17f
        setTypeface(null, Typeface.BOLD)
        setPadding(pad, 0, pad, (10 * density).toInt())
    }
    root.addView(title)
    // The dialog is created before the rows so each row's click listener can dismiss it.
    val dialog = AlertDialog.Builder(this).setView(root).create()

    val scroll = android.widget.ScrollView(this).apply {
        isVerticalScrollBarEnabled = false
    }
    val list = android.widget.LinearLayout(this).apply {
        orientation = android.widget.LinearLayout.VERTICAL
    }
    for (peer in byUid.values) {
        val item = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            setBackgroundResource(R.drawable.msg_menu_item_bg)
            setPadding(pad, (9 * density).toInt(), pad, (9 * density).toInt())
        }
        val avatarFrame = android.widget.FrameLayout(this)
        val size = (36 * density).toInt()
        val iv = android.widget.ImageView(this).apply {
            setBackgroundResource(R.drawable.avatar_circle)
            scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        }
        val emoji = TextView(this).apply {
            setBackgroundResource(R.drawable.avatar_circle_soft)
            gravity = android.view.Gravity.CENTER
            textSize = 15f
        }
        avatarFrame.addView(iv, android.widget.FrameLayout.LayoutParams(size, size))
        // Both views share one frame, and below exactly one is hidden depending on the avatar
        // type.
        avatarFrame.addView(emoji, android.widget.FrameLayout.LayoutParams(size, size))
        if (peer.avatar == "photo") {
            emoji.visibility = android.view.View.GONE
            Glide.with(iv)
                .load("${Api.BASE}api/avatar.php?u=${peer.uid}&v=${peer.avatarV ?: 0L}")
                .circleCrop().placeholder(R.color.surface).into(iv)
        } else {
            iv.visibility = android.view.View.GONE
            emoji.text = ProfileStyler.emojiFor(peer.avatar ?: "star")
        }
        item.addView(avatarFrame)

        val col = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
        }
        val nameTv = TextView(this).apply {
            // The name falls back to nick, then to @handle, or to @ plus the uid when the handle
            // is null too.
            text = peer.name ?: peer.nick ?: "@${peer.handle ?: peer.uid}"
            setTextColor(getColor(R.color.text))
            textSize = 14.5f
            setTypeface(null, Typeface.BOLD)
            maxLines = 1
            ellipsize = android.text.TextUtils.TruncateAt.END
            ProfileStyler.applyNameIcon(this, peer.role, peer.premium)
        }
        col.addView(nameTv)
        // Blank handles are dropped, and a leading @ is stripped before one is added, so "@ana"
        // and "ana" both show as "@ana".
        val handle = peer.handle?.takeIf { !it.isBlank() }
        if (handle != null) {
            val hTv = TextView(this).apply {
                text = "@" + handle.removePrefix("@")
                setTextColor(getColor(R.color.text_faint))
                textSize = 11.5f
                maxLines = 1
            }
            col.addView(hTv)
        }
        // Zero width with weight 1 makes the text column fill the row width left after the avatar.
        item.addView(col, android.widget.LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
            marginStart = (12 * density).toInt()
        })
        item.setOnClickListener {
            dialog.dismiss()
            forwardSend(m, peer)
        }
        list.addView(item, android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT))
    }
    scroll.addView(list)
    root.addView(scroll, android.widget.LinearLayout.LayoutParams(
        android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
        if (byUid.size > 7) (380 * density).toInt() else android.widget.LinearLayout.LayoutParams.WRAP_CONTENT))
    // A transparent window background leaves the root's own background drawable as the only one
    // visible.
    dialog.window?.let { w -> w.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0)) }
    dialog.show()
}
