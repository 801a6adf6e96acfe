/*
 * Routes every click to one of about thirty actions, chosen by the integer kind given at
 * construction; owner is the screen, adapter, dialog or popup the action runs on, and payload is
 * the data it needs. Each branch casts owner and payload with unchecked casts, so a kind paired
 * with the wrong objects throws ClassCastException only when clicked. Some branches build further
 * listeners of this class, as kind 3 does for the emoji buttons, which use kind 4. Any kind not
 * listed, including 17, falls through to the last branch, which enters a watch room.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import bragaflix.bg.R
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.AdminCard
import shop.bragateam.dramas.net.Aviso
import shop.bragateam.dramas.net.CeoUser
import shop.bragateam.dramas.net.DEp
import shop.bragateam.dramas.net.DmReplyTo
import shop.bragateam.dramas.net.Dorama
import shop.bragateam.dramas.net.FriendProfile
import shop.bragateam.dramas.net.FriendUser
import shop.bragateam.dramas.net.GroupAuthor
import shop.bragateam.dramas.net.NotifFrom
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.net.WatchRoom
import shop.bragateam.dramas.ui.AdminActivity
import shop.bragateam.dramas.ui.AdminListActivity
import shop.bragateam.dramas.ui.ChatActivity
import shop.bragateam.dramas.ui.CheckoutActivity
import shop.bragateam.dramas.ui.DoramaDetailActivity
import shop.bragateam.dramas.ui.FeedActivity
import shop.bragateam.dramas.ui.FollowListActivity
import shop.bragateam.dramas.ui.GridActivity
import shop.bragateam.dramas.ui.GroupSettingsActivity
import shop.bragateam.dramas.ui.MainActivity
import shop.bragateam.dramas.ui.MessagesActivity
import shop.bragateam.dramas.ui.NotificationCenterActivity
import shop.bragateam.dramas.ui.PublicProfileActivity
import shop.bragateam.dramas.ui.RoomsBrowserActivity
import shop.bragateam.dramas.ui.VipActivity

/** Shared click listener: [kind] selects the action, [owner] and [payload] are what that action works on. */
class ActionClickListener2(val owner: Any?, val kind: Int, val payload: Any?) :
    View.OnClickListener {
    /**
     * The clicked view is never read; the action depends only on the three constructor values.
     */
    override fun onClick(clicked: View) {
        when (kind) {
            // The scroll is posted so it runs after this click returns, on the content showCard
            // has just put in the scroll view.
            0 -> (owner as AdminActivity).run {
                showCard(payload as AdminCard)
                binding.admScroll.post { binding.admScroll.smoothScrollTo(0, 0) }
            }
            // The picked card's uid goes back to the caller under the "uid" extra with RESULT_OK,
            // then the list closes.
            1 -> (owner as AdminListActivity).apply {
                setResult(Activity.RESULT_OK, Intent().putExtra("uid", (payload as AdminCard).uid)); finish()
            }
            2 -> {
                // The chat's action popup, if one is open, is dismissed before the chosen action
                // runs.
                owner as ChatActivity; (payload as () -> Unit).let {
                    owner.actionPopup?.dismiss(); it()
                }
            }
            3 -> {
                // Here owner is the emoji panel; a visible panel is hidden, otherwise it is filled
                // if needed, shown, and the keyboard is closed.
                owner as View; val chat = payload as ChatActivity; if (owner.visibility == View.VISIBLE) owner.visibility =
                    View.GONE
                else with(chat) {
                    // The row is filled only while it is empty, so reopening never appends
                    // duplicate buttons.
                        val row = findViewById<LinearLayout>(R.id.chEmojiRow)
                    if (row.childCount == 0) {
                        // Button size is 48dp, padding 7dp and end margin 5dp; at density 2.0 that
                        // is 96px, 14px and 10px.
                        val size = (48 * resources.displayMetrics.density).toInt()
                        val pad = (7 * resources.displayMetrics.density).toInt()
                        for ((resId, desc) in Smileys.smileyPairs as List<Pair<Int, String>>) {
                            val btn = ImageButton(chat).apply {
                                layoutParams = LinearLayout.LayoutParams(size, size)
                                setBackgroundResource(R.drawable.icon_btn_bg)
                                setPadding(pad, pad, pad, pad)
                                scaleType = ImageView.ScaleType.FIT_CENTER
                                setImageResource(resId)
                                contentDescription = desc
                                (layoutParams as LinearLayout.LayoutParams).marginEnd =
                                    (5 * chat.resources.displayMetrics.density).toInt()
                                // Each button gets a kind 4 listener whose payload is its
                                // description, so that string is the text inserted into the input.
                                setOnClickListener(ActionClickListener2(chat, 4, desc))
                                // Pulses each button between 100% and 116% around its centre,
                                // 850ms each way, reversing forever.
                                startAnimation(ScaleAnimation(1f, 1.16f, 1f, 1.16f,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                                    duration = 850
                                    repeatCount = Animation.INFINITE
                                    repeatMode = Animation.REVERSE
                                    // childCount is read before this button is added, so button n
                                    // (counting from 0) starts n×90ms late; the third waits 180ms,
                                    // which staggers the pulses.
                                    startOffset = (row.childCount * 90L)
                                    interpolator = AccelerateDecelerateInterpolator()
                                })
                            }
                            row.addView(btn)
                        }
                    }
                    owner.visibility = View.VISIBLE
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                        input.windowToken, 0
                    )
                }
            }
            // Inserts the emoji string in place of the current selection, or at the cursor when
            // nothing is selected.
            4 -> with(owner as ChatActivity) {
                payload as String
                // A missing selection reports -1, which is clamped to 0 so the text is inserted at
                // the start.
                val start = input.selectionStart.coerceAtLeast(0)
                val end = input.selectionEnd.coerceAtLeast(0)
                // min and max order a selection made backwards; for a selection from 5 to 2,
                // characters 2 to 5 are replaced.
                input.text?.replace(minOf(start, end), maxOf(start, end), payload)
                // The cursor lands after the inserted text, e.g. 2 + ":)".length = 4, capped at
                // the text length.
                input.setSelection((minOf(start, end) + payload.length).coerceAtMost(input.text?.length ?: 0))
            }
            5 -> with(owner as ChatActivity) {
                // Jumps to the message the reply quotes; if that message is not in the loaded
                // list, indexOfFirst gives -1 and nothing scrolls.
                val idx = messages.indexOfFirst { it.id == (payload as DmReplyTo).id }
                if (idx >= 0) list.smoothScrollToPosition(idx)
            }
            // The feed for the title's slug is started only from the callback handed to
            // AgeGate.check with the title's age.
            6 -> with(owner as ChatActivity) {
                (payload as Title).let { t ->
                    AgeGate.check(this, t.age) { startActivity(Intent(this, FeedActivity::class.java).putExtra("slug", t.slug)) }
                }
            }
            7 -> with(owner as CheckoutActivity) {
                // The page the web view currently shows wins over the starting URL in payload.
                val u = webView?.url ?: (payload as String)
                try {
                    // A blank URL leaves checkout open; otherwise the browser is started and
                    // checkout finishes, and any Throwable from this leaves the screen as it is.
                    if (!u.isBlank()) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(u)))
                        finish()
                    }
                } catch (e: Throwable) {
                }
            }
            // The adapter's host must implement ItemClickCallback; the clicked Dorama is passed to
            // it.
            8 -> (owner as MediaAdapter).run { ((host as ItemClickCallback)).onItemClick(payload as Dorama) }
            9 -> (owner as DoramaDetailActivity).playEpisode(payload as DEp)
            // Here owner is itself the callback and receives the payload string.
            10 -> (owner as (String) -> Unit)(payload as String)
            11 -> ProfileNavigator.open(owner as Context, (payload as CeoUser).uid)
            12 -> ProfileNavigator.open(owner as FollowListActivity, (payload as FriendUser).uid)
            13 -> (owner as FollowListActivity).run {
                // The holder's position is read at click time, so it follows later list changes; a
                // holder no longer bound gives a position getOrNull rejects, and nothing happens.
                val position = (payload as FollowUserHolder).bindingAdapterPosition
                // Logged-out users get the auth dialog; after a successful login the list is
                // redrawn on the UI thread.
                if (!Session.isLogged) AuthFragment().apply {
                    onSuccess = { runOnUiThread { list.adapter?.notifyDataSetChanged() } }

                }.show(supportFragmentManager, "auth")
                else (items.getOrNull(position) as FriendUser?)?.let { u -> (if (u.iFollow) "unfollow" else "follow").let { a -> lifecycleScope.launch { followUserJob2(this, a, u, this@run, position) } } }
            }
            // The filter kind is stored before applyFilter runs, so the chips and the results both
            // use the new value.
            14 -> (owner as GridActivity).apply { kind = payload as String; updateChipSelection(); applyFilter() }
            15 -> (owner as GridActivity).run {
                val label = payload as TextView
                // Toggles sorting by likes; the label turns gold and bold when it is on, dim and
                // normal when it is off.
                sortByLikes = !sortByLikes; label.setTextColor(if (sortByLikes) getColor(R.color.gold) else getColor(
                    R.color.text_dim
                )); label.setTypeface(null, if (sortByLikes) Typeface.BOLD else Typeface.NORMAL); applyFilter()
            }
            16 -> (owner as GroupSettingsActivity).run {
                // Builds the member menu; viewing the profile is always offered.
                val u = payload as GroupAuthor
                val isOwnerU = u.uid == ownerId
                val isAdminU = u.uid in admins
                val opts = mutableListOf<Pair<String, () -> Unit>>()
                opts += "👤  Ver perfil" to { ProfileNavigator.open(this, u.uid) }
                // The group owner, acting on anyone other than the owner and themselves, can
                // promote or demote and remove; both role changes call removeMember with the
                // action name and a message.
                if (isOwner() && !isOwnerU && u.uid != GroupSettingsActivity.currentUserId()) {
                    if (isAdminU) opts += "⬇️  Remover admin" to { removeMember("demote", u, "Admin removido.") }
                    else opts += "⭐  Promover a admin" to { removeMember("promote", u, "Agora é admin ⭐") }
                    opts += "🥾  Remover do grupo" to { GroupSettingsActivity.confirmRemoveMember(this, u) }
                } else if (canModerate() && !isOwner() && !isOwnerU && !isAdminU && u.uid != GroupSettingsActivity.currentUserId()) {
                    opts += "🥾  Remover do grupo" to { GroupSettingsActivity.confirmRemoveMember(this, u) }
                }
                // Without a name the title is "Membro"; item i runs opts[i], so labels and actions
                // stay in the same order.
                val dialog = AlertDialog.Builder(this).setTitle(u.name ?: "Membro")
                dialog.setItems(opts.map { it.first }
                    .toTypedArray()
                ) { _, i ->
                    opts[i].second()
                }
                dialog.show()
            }
            // The dialog is dismissed before its action runs.
            18 -> (owner as AlertDialog).run { dismiss(); (payload as () -> Unit)() }
            19 -> (owner as Context).startActivity(
                Intent(owner, RoomsBrowserActivity::class.java).putExtra(
                    "focus", (payload as WatchRoom).room
                )
            )
            // The intent is built from payload, which must also be a MainActivity, while owner
            // starts it.
            20 -> (owner as MainActivity).startActivity(
                Intent(
                    payload as MainActivity,
                    VipActivity::class.java
                )
            )
            21 -> (owner as MainActivity).selectKind(payload as String)
            // Opens the VIP screen and then dismisses the dialog passed in payload.
            22 -> (owner as MainActivity).run {
                startActivity(
                    Intent(
                        this,
                        VipActivity::class.java
                    )
                ); (payload as AlertDialog).dismiss()
            }
            23 -> {
                // The notice's URL is opened from the activity given as payload.
                val activity = payload as MainActivity
                val url = (owner as Aviso).url
                if (url != null && !url.isBlank()) {
                    try {
                        // Null or blank URLs open nothing, and a failure to start is ignored.
                        // Opened in the browser app.
                        val uri = Uri.parse(owner.url)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = uri
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
            // The chat header shows the name, falling back to the nick when the name is null.
            24 -> openChat(
                owner as MessagesActivity,
                (payload as FriendUser).name ?: (payload as FriendUser).nick,
                (payload as FriendUser).uid
            )
            25 -> openChat(
                owner as NotificationCenterActivity,
                (payload as NotifFrom).name ?: (payload as NotifFrom).nick,
                (payload as NotifFrom).uid
            )
            26 -> (owner as PosterAdapter).onClick.invoke(payload as Title)
            // The popup is dismissed before the action runs.
            27 -> (owner as PopupWindow).run { val action = payload as () -> Unit; dismiss(); action() }
            28 -> {
                // Copies the trimmed handle plus " · Membro #N" when the member id is above 0;
                // handle " abc " with id 12 gives "abc · Membro #12".
                val p = owner as FriendProfile
                val ctx = payload as PublicProfileActivity
                ((p.handle?.trim() ?: "") + (p.memberId?.toInt()?.takeIf { it > 0 }
                    ?.let { " · Membro #$it" } ?: "")).let {
                    // With a null handle and no positive id the text is blank, so nothing is
                    // copied and no toast appears.
                    if (!it.isBlank()) {
                        (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                            ClipData.newPlainText("perfil", it)
                        ); Toast.makeText(ctx, "Copiado: $it 📋", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> (owner as RoomsBrowserActivity).run {
                (payload as WatchRoom).let { r ->
                    if (!Session.isLogged) AuthFragment().apply {
                        // For logged-out users the room is entered only after a successful login,
                        // on the UI thread; logged-in users enter at once.
                        onSuccess = { runOnUiThread { enter(r) } }

                    }.show(supportFragmentManager, "auth")
                    else enter(r)
                }
            }
        }
    }

    /** Opens the private chat with [uid]; [name] is shown in the chat header. */
    private fun openChat(ctx: Context, name: String?, uid: Int) {
        // The uid and nick go as extras to the chat screen; nick may be null.
        ctx.startActivity(Intent(ctx, ChatActivity::class.java).putExtra("uid", uid).putExtra("nick", name))
    }
}
