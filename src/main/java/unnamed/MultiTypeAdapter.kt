/*
 * Serves thirteen list screens through one RecyclerView adapter: the viewType fixed at
 * construction chooses the owner class and list that getItemCount reads, the layout
 * onCreateViewHolder inflates and the branch onBindViewHolder runs, so owner must be an instance
 * of the class that matches viewType or the casts throw ClassCastException. The adapter keeps no
 * copy of any list and reads the owner's list fresh on every call, so the owner has to notify the
 * adapter after it changes that list. Only the chat screen (3) and the groups screen (8) split
 * rows into several item types, through getItemViewType. Taps are handed to listener classes built
 * from the owner, an integer code and the row's data. The room browser (11) also runs a repeating
 * pulse animation that starts when a row is attached to the window and stops when it is detached.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import bragaflix.bg.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.net.WatchRoom
import shop.bragateam.dramas.ui.AdminActivity
import shop.bragateam.dramas.ui.AdminListActivity
import shop.bragateam.dramas.ui.ChangelogActivity
import shop.bragateam.dramas.ui.ChatActivity
import shop.bragateam.dramas.ui.FollowListActivity
import shop.bragateam.dramas.ui.FriendsActivity
import shop.bragateam.dramas.ui.GroupSettingsActivity
import shop.bragateam.dramas.ui.GroupsActivity
import shop.bragateam.dramas.ui.MessagesActivity
import shop.bragateam.dramas.ui.NotificationCenterActivity
import shop.bragateam.dramas.ui.RoomsBrowserActivity
import shop.bragateam.dramas.ui.WatchLobbyActivity

/**
 * Adapter shared by several screens; [viewType] selects which screen's list in [owner] is shown.
 */
class MultiTypeAdapter(
    val owner: Any,
    val viewType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Binds one entry of GroupsActivity.rows, and the entry's class picks the holder cast. This
     * works only because getItemViewType maps section, card and empty rows to 0, 1 and 2, and
     * onCreateViewHolder builds SimpleViewHolder, GroupCardHolder and GroupEmptyHolder for those
     * same numbers, so the three methods must change together.
     */
    private fun bindGroupItem(holder: RecyclerView.ViewHolder, position: Int) {
        val activity = owner as GroupsActivity
        when (val row = activity.rows[position]) {
            is GroupSectionRow -> {
                // The count label is hidden for a zero or negative count, but its text is still
                // written, so a recycled header never shows an older number once it becomes
                // visible again.
                val itemView = (holder as SimpleViewHolder).itemView
                itemView.findViewById<TextView>(R.id.gsTitle).text = row.title
                val countLabel = itemView.findViewById<TextView>(R.id.gsCount)
                countLabel.visibility = if (row.count > 0) View.VISIBLE else View.GONE
                countLabel.text = row.count.toString()
            }
            is GroupCardRow -> {
                val cardHolder = holder as GroupCardHolder
                val itemView = cardHolder.itemView
                // The avatar letter is the first character of the trimmed name, upper-cased, so "
                // clube" gives "C". A blank name has no first character and falls back to the
                // people emoji.
                itemView.findViewById<TextView>(R.id.gcInitial).text =
                    row.group.name.trim().firstOrNull()?.toString()?.uppercase() ?: "👥"
                itemView.findViewById<TextView>(R.id.gcName).text = row.group.name
                // The lock shows only when privacy is exactly "private". Any other value,
                // including a different case, leaves it hidden.
                itemView.findViewById<TextView>(R.id.gcLock).visibility =
                    if (row.group.privacy == "private") View.VISIBLE else View.GONE
                // The singular "membro" is used only for exactly one member, so 0 gives "👥 0
                // membros" and 1 gives "👥 1 membro".
                itemView.findViewById<TextView>(R.id.gcMembers).text =
                    "👥 ${row.group.members} " + (if (row.group.members == 1) "membro" else "membros")
                val descLabel = itemView.findViewById<TextView>(R.id.gcDesc)
                descLabel.visibility = if (row.group.desc.isBlank()) View.GONE else View.VISIBLE
                descLabel.text = row.group.desc
                // Discover rows swap the navigation arrow for the join button, and groups the user
                // already has show the arrow instead. Both views are set on every bind, so a
                // recycled card never keeps the other mode.
                itemView.findViewById<View>(R.id.gcArrow).visibility =
                    if (row.isDiscover) View.GONE else View.VISIBLE
                val joinButton = itemView.findViewById<TextView>(R.id.gcJoin)
                joinButton.visibility = if (row.isDiscover) View.VISIBLE else View.GONE
                // The listener uses the activity stored in the holder when onCreateViewHolder
                // built it, not the owner field, though both come from the same owner.
                val groupsActivity = cardHolder.activity
                // Both listeners get the same activity and group and differ only in their code: 0
                // for the join button and 1 for the whole card. They are rebuilt on every bind so
                // a recycled card never acts on the group it showed before.
                joinButton.setOnClickListener(GroupCardClickListener(groupsActivity, row.group, 0))
                itemView.setOnClickListener(GroupCardClickListener(groupsActivity, row.group, 1))
            }
            is GroupEmptyRow -> {
                (holder as GroupEmptyHolder).itemView.findViewById<TextView>(R.id.geText).text = row.text
            }
        }
        // Animate each row the first time it scrolls into view
        if (position > activity.lastAnimatedPosition) {
            // lastAnimatedPosition only ever grows, so each row animates the first time it is bound.
            // Scrolling back up re-binds rows without animating them again.
            activity.lastAnimatedPosition = position
            // The start values are set before animate(), so the row fades in and slides up 26
            // pixels to its place over 240 ms, slowing down toward the end.
            holder.itemView.apply {
                alpha = 0f
                translationY = 26f
                animate().alpha(1f).translationY(0f)
                    .setDuration(240)
                    .setInterpolator(DecelerateInterpolator())
                    .start()
            }
        }
    }

    /**
     * Binds one conversation of MessagesActivity.messages. The shown name falls back from the
     * peer's name to nick and then to "Conversa".
     */
    private fun bindConvo(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ConvoHolder
        val activity = owner as MessagesActivity
        val convo = activity.messages[position]
        val displayName = convo.peer.name ?: convo.peer.nick ?: "Conversa"

        viewHolder.nameView.text = displayName
        convo.peer.vipMonths
        // The role and premium flags choose the icon beside the name, and the peer's frame is
        // drawn around the avatar by ProfileStyler.
        ProfileStyler.applyNameIcon(viewHolder.nameView, convo.peer.role, convo.peer.premium)
        ProfileStyler.applyFrame(viewHolder.frameImage, convo.peer.frame)

        // The "wants to talk to you" prefix appears only on a pending conversation that the other
        // side started (incoming). An outgoing pending request shows the plain preview.
        val isPending = convo.state == "pending"
        val prefix = if (isPending && convo.incoming) "Quer falar com você • " else ""
        val context = viewHolder.lastView.context
        val lastMessage = convo.last
        // The preview prefers non-blank message text, then a placeholder for a shared title when
        // the last message only carries an attachment slug, and otherwise the greeting, which also
        // covers a conversation with no last message.
        val previewText = when {
            lastMessage != null && !lastMessage.text.isNullOrBlank() -> lastMessage.text
            lastMessage != null && lastMessage.attach?.slug != null -> "🎬 Compartilhou um drama"
            else -> "Diga oi 👋"
        }
        // Smiley images are scaled to 1.15 times the text size, so a 40 px text size gives 46 px
        // images.
        viewHolder.lastView.text = Smileys.replaceSmileys(
            context,
            prefix + previewText,
            (viewHolder.lastView.textSize * 1.15f).toInt()
        )

        // The conversation's own ts wins, with the last message's ts as fallback. When both are
        // zero or missing the time label is blank. Timestamps are compared with the current time
        // in seconds.
        val timestamp = if (convo.ts > 0) convo.ts else (convo.last?.ts ?: 0L)
        viewHolder.timeView.text = if (timestamp > 0) {
            // coerceAtLeast(0) turns a timestamp that lies ahead of the device clock into "agora"
            // instead of a negative age. Integer division truncates, so 7200 s gives "2h", 100000
            // s gives "1d" and 700000 s gives "1sem".
            val diff = (System.currentTimeMillis() / 1000 - timestamp).coerceAtLeast(0)
            when {
                diff < 60 -> "agora"
                diff < 3600 -> "${diff / 60}m"
                diff < 86400 -> "${diff / 3600}h"
                diff < 604800 -> "${diff / 86400}d"
                else -> "${diff / 604800}sem"
            }
        } else ""

        if (convo.unread > 0) {
            viewHolder.unreadView.visibility = View.VISIBLE
            // The badge text is capped, so 100 unread shows "99+" while 99 shows "99".
            viewHolder.unreadView.text = if (convo.unread > 99) "99+" else convo.unread.toString()
        } else {
            viewHolder.unreadView.visibility = View.GONE
        }

        // The avatar value "photo" means the server holds an image. Its URL carries the uid and
        // the avatar version, with 0 for a missing version, so a new version gives a new URL and
        // Glide, which caches by URL, fetches the changed picture.
        val hasPhoto = convo.peer.avatar == "photo"
        if (hasPhoto) {
            viewHolder.avatarImage.visibility = View.VISIBLE
            viewHolder.avatarEmoji.visibility = View.GONE
            Glide.with(viewHolder.avatarImage)
                .load("${Api.BASE}api/avatar.php?u=${convo.peer.uid}&v=${convo.peer.avatarV ?: 0L}")
                .placeholder(R.color.surface)
                .into(viewHolder.avatarImage)
        } else {
            // Any other avatar value is turned into an emoji by ProfileStyler, with "star" used
            // when the value is null. The image view is hidden so a recycled row doesn't keep an
            // old photo visible.
            viewHolder.avatarImage.visibility = View.GONE
            viewHolder.avatarEmoji.visibility = View.VISIBLE
            viewHolder.avatarEmoji.text = ProfileStyler.emojiFor(convo.peer.avatar ?: "star")
        }

        // Tapping the row passes code 24 and the peer to ActionClickListener2.
        viewHolder.itemView.setOnClickListener(ActionClickListener2(activity, 24, convo.peer))
    }

    /**
     * Binds one entry of NotificationCenterActivity.notifications. Each visual part is derived
     * from the type string, so an unknown type falls into the generic branch of every when below.
     */
    private fun bindNotification(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as NotificationHolder
        val context = owner as NotificationCenterActivity
        val notification = context.notifications[position]
        // A follow title uses the sender's name or nick. A message title uses only the name, with
        // no nick fallback. Unknown types get the app-name title.
        viewHolder.titleView.text = when (notification.type) {
            "follow" -> notification.from?.name ?: notification.from?.nick ?: "Novo seguidor"
            "reward" -> "Recompensa 🎁"
            "new_content" -> "Novidade na StreamBox"
            "message" -> notification.from?.name ?: "Mensagem"
            "release" -> "Novidade na StreamBox"
            else -> "StreamBox"
        }
        viewHolder.bodyView.text = notification.text
        // Uses the same age buckets as the conversation list with "atrás" appended, so 300 s gives
        // "5m atrás" and a zero ts gives a blank label.
        viewHolder.timeView.text = if (notification.ts > 0) {
            val diff = (System.currentTimeMillis() / 1000 - notification.ts).coerceAtLeast(0)
            when {
                diff < 60 -> "agora"
                diff < 3600 -> "${diff / 60}m atrás"
                diff < 86400 -> "${diff / 3600}h atrás"
                diff < 604800 -> "${diff / 86400}d atrás"
                else -> "${diff / 604800}sem atrás"
            }
        } else ""
        // The unread dot shows only when read is exactly 0. Any other value counts as read.
        viewHolder.dotView.visibility = if (notification.read == 0) View.VISIBLE else View.GONE

        // The icon view is made visible and given its text on every bind, because a recycled
        // holder may still carry a previous notification's state.
        viewHolder.iconView.visibility = View.VISIBLE
        viewHolder.iconView.text = when (notification.type) {
            "follow" -> "➕"
            "reward" -> "🎁"
            "new_content" -> "🎬"
            "message" -> "💬"
            "release" -> "🎬"
            else -> "🔔"
        }
        // Each known type gets its own fixed ARGB title color, and release shares the new_content
        // color. Unknown types use the last color.
        viewHolder.titleView.setTextColor(
            when (notification.type) {
                "follow" -> 0xFFFF4D7A.toInt()
                "reward" -> 0xFFF3C24D.toInt()
                "new_content" -> 0xFFB98BFF.toInt()
                "message" -> 0xFF7FB2FF.toInt()
                "release" -> 0xFFB98BFF.toInt()
                else -> 0xFFFFF3F7.toInt()
            }
        )
        // The time color is fixed for every type and is set on each bind like the rest.
        viewHolder.timeView.setTextColor(0xFF8A6AC9.toInt())
        viewHolder.actionView.let { actionButton ->
            val from = notification.from
            // The action button appears only for follow notifications whose sender has a uid above
            // zero. If the user already follows that sender back, it opens a chat with code 25.
            // Otherwise it offers to follow back through NotificationClickListener with code 0.
            if (notification.type == "follow" && from != null && from.uid > 0) {
                actionButton.visibility = View.VISIBLE
                if (from.iFollow) {
                    actionButton.text = "💬  Conversar"
                    actionButton.setOnClickListener(ActionClickListener2(context, 25, from))
                } else {
                    actionButton.text = "➕  Seguir de volta"
                    actionButton.setOnClickListener(NotificationClickListener(context, notification, 0))
                }
            } else {
                actionButton.visibility = View.GONE
            }
        }

        // The avatar slot is filled by precedence: the sender's photo, then the sender's emoji,
        // then the poster of the linked title, then an emoji for the type. A notification that has
        // both a sender and a slug therefore always shows the sender.
        val from = notification.from
        val slug = notification.slug
        // The poster is looked up only for a non-blank slug. A slug missing from TitleCatalog
        // gives null and falls through to the type emoji.
        val posterUrl = if (slug.isNullOrBlank()) {
            null
        } else {
            TitleCatalog.titlesBySlug[slug]?.poster
        }
        when {
            from != null && from.avatar == "photo" -> {
                viewHolder.avatarImage.visibility = View.VISIBLE
                viewHolder.avatarEmoji.visibility = View.GONE
                Glide.with(viewHolder.avatarImage)
                    .load("${Api.BASE}api/avatar.php?u=${from.uid}&v=${from.avatarV ?: 0L}")
                    .placeholder(R.color.surface)
                    .into(viewHolder.avatarImage)
            }
            from != null -> {
                viewHolder.avatarImage.visibility = View.GONE
                viewHolder.avatarEmoji.visibility = View.VISIBLE
                viewHolder.avatarEmoji.text = ProfileStyler.emojiFor(from.avatar ?: "star")
            }
            posterUrl != null -> {
                viewHolder.avatarImage.visibility = View.VISIBLE
                viewHolder.avatarEmoji.visibility = View.GONE
                // Catalog posters pass through Api.playUrl before loading and are center-cropped
                // to fill the square avatar view.
                Glide.with(viewHolder.avatarImage)
                    .load(Api.playUrl(posterUrl))
                    .placeholder(R.color.surface)
                    .centerCrop()
                    .into(viewHolder.avatarImage)
            }
            else -> {
                viewHolder.avatarImage.visibility = View.GONE
                viewHolder.avatarEmoji.visibility = View.VISIBLE
                viewHolder.avatarEmoji.text = when (notification.type) {
                    "reward" -> "🎁"
                    "new_content" -> "🎬"
                    "release" -> "🎬"
                    else -> "🔔"
                }
            }
        }
        // Tapping the row sends code 1 to NotificationClickListener. A long press passes the
        // holder and notification to ItemLongClickListener with code 1.
        viewHolder.root.setOnClickListener(NotificationClickListener(context, notification, 1))
        viewHolder.root.setOnLongClickListener(ItemLongClickListener(context, viewHolder, notification, 1))
    }

    /**
     * Binds one page of RoomsBrowserActivity.rooms. Each element is cast to WatchRoom, so a list
     * holding anything else throws here.
     */
    private fun bindRoom(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RoomPageHolder
        val context = owner as RoomsBrowserActivity
        val room = context.rooms[position] as WatchRoom
        val title = room.slug?.let { TitleCatalog.titlesBySlug[it] }
        // The density converts dp to pixels for the corner radius, avatar sizes, padding and
        // margins built below.
        val density = context.resources.displayMetrics.density
        val posterUrl = title?.poster?.let { Api.playUrl(it) }
        // The same poster URL is loaded twice: into a small thumbnail forced to 28 by 42 pixels,
        // and into the large backdrop. A room with no slug or no catalog poster passes a null URL,
        // and Glide then shows the bg color as its error drawable.
        Glide.with(viewHolder.thumbImage)
            .load(posterUrl)
            .override(28, 42)
            .centerCrop()
            .placeholder(R.color.bg)
            .error(R.color.bg)
            .into(viewHolder.thumbImage)
        // The backdrop is cropped to fill and then rounded by 14 dp, which is 42 pixels at density
        // 3.
        Glide.with(viewHolder.backdropImage)
            .load(posterUrl)
            .transform(CenterCrop(), RoundedCorners((14f * density).toInt()))
            .placeholder(R.color.card)
            .error(R.color.card)
            .into(viewHolder.backdropImage)

        // The title falls back from the highlighted catalog title to the raw slug and then to
        // "Sala ao vivo" when the room has no slug.
        viewHolder.titleView.text = title?.let { ProfileStyler.highlightTitles(it.title) }
            ?: (room.slug ?: "Sala ao vivo")
        // Prefer a real genre; the "em-alta" and "novidades" lists are only a fallback
        val genre = room.slug?.let { activeSlug ->
            TitleCatalog.genres.entries.firstOrNull {
                // The first pass takes the first genre, in the map's iteration order, whose
                // category list holds the room's slug and whose key is not one of the two general
                // lists. Only if none matches does the second pass accept any category, those two
                // lists included. The label is the map value, not the key.
                it.key != "em-alta" && it.key != "novidades" &&
                    TitleCatalog.slugsByCategory[it.key]?.contains(activeSlug) == true
            }?.value ?: TitleCatalog.genres.entries.firstOrNull {
                TitleCatalog.slugsByCategory[it.key]?.contains(activeSlug) == true
            }?.value
        }
        // Rooms with no slug or no matching category hide the genre label entirely rather than
        // showing an empty chip.
        viewHolder.categoryView.let { categoryLabel ->
            if (genre == null) {
                categoryLabel.visibility = View.GONE
            } else {
                categoryLabel.visibility = View.VISIBLE
                categoryLabel.text = genre
            }
        }
        // A count of 1 reads "assistindo" and larger counts read "assistindo juntos". A count of
        // zero or below switches to the 24-hour channel text instead of a number.
        viewHolder.viewersView.text = when {
            room.count > 0 -> "👥 ${room.count} ${if (room.count == 1) "assistindo" else "assistindo juntos"}"
            else -> "🍿 Cinema 24h · passando agora"
        }
        viewHolder.lockedIcon.visibility = if (room.locked) View.VISIBLE else View.GONE
        viewHolder.likesView.text = "❤ ${room.likes}"
        // Rooms with no host name show "alguém" ("someone").
        viewHolder.hostView.text = room.host ?: "alguém"

        // The host avatar is drawn from hostUid and hostAvatar. The last argument is null, so no
        // avatar version is passed.
        ProfileStyler.bindAvatarDefault(
            viewHolder.hostAvatarImage,
            viewHolder.hostAvatarText,
            room.hostUid,
            room.hostAvatar,
            null
        )

        // sys == 1 marks the 24-hour channel, and that one flag also drives the gold pill, the
        // "next in" line, the enter button text and the subtitle below.
        val isCinema24 = room.sys == 1
        viewHolder.rolePill.apply {
            text = if (isCinema24) "CANAL 24/7" else "HOST"
            setBackgroundResource(
                if (isCinema24) R.drawable.host_role_pill_gold else R.drawable.host_role_pill
            )
        }
        // The "next" line shows only for the channel with a positive nextIn. Dividing by 60 gives
        // whole minutes, and a value under one minute shows the "changing soon" text instead of "0
        // min".
        if (isCinema24 && room.nextIn > 0) {
            val minutes = room.nextIn / 60
            viewHolder.nextView.visibility = View.VISIBLE
            viewHolder.nextView.text = if (minutes >= 1) {
                "⏭  próximo em ${minutes} min"
            } else {
                "⏭  troca já já"
            }
        } else {
            viewHolder.nextView.visibility = View.GONE
        }

        // Old ranking rows are removed first because the holder is recycled; without this every
        // bind would append five more rows to the ones already there.
        viewHolder.likesLayout.removeAllViews()
        if (room.likesTop.isEmpty()) {
            viewHolder.likesLayout.visibility = View.GONE
        } else {
            // The ranking shows a header and then at most the first five entries of likesTop, in
            // the order the list holds them.
            viewHolder.likesLayout.visibility = View.VISIBLE
            val layoutContext = viewHolder.likesLayout.context
            val avatarSize = (22 * density).toInt()
            viewHolder.likesLayout.addView(TextView(layoutContext).apply {
                text = "🏆 QUEM MAIS CURTIU"
                setTextColor(0xFFFFC14D.toInt())
                textSize = 9.5f
                letterSpacing = 0.1f
                setTypeface(typeface, Typeface.BOLD)
            })
            // Each row holds, in this order, the rank starting at 1 (gold for first, grey for the
            // rest), a 22 dp avatar, the name and the like count.
            room.likesTop.take(5).forEachIndexed { index, user ->
                viewHolder.likesLayout.addView(LinearLayout(layoutContext).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, (3 * density).toInt(), 0, (3 * density).toInt())
                    addView(TextView(layoutContext).apply {
                        text = "${index + 1}"
                        textSize = 11f
                        setTextColor(if (index == 0) 0xFFFFC14D.toInt() else 0xFF9AA0A6.toInt())
                        setTypeface(typeface, Typeface.BOLD)
                        setWidth((16 * density).toInt())
                    })
                    // The avatar cell stacks an ImageView and a TextView, both match_parent (-1),
                    // and bindAvatar decides which one to fill. getChildAt(0) and getChildAt(1)
                    // depend on that add order.
                    addView(FrameLayout(layoutContext).apply {
                        layoutParams = LinearLayout.LayoutParams(avatarSize, avatarSize).apply {
                            marginEnd = (6 * density).toInt()
                        }
                        addView(ImageView(layoutContext).apply {
                            layoutParams = FrameLayout.LayoutParams(-1, -1)
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        })
                        addView(TextView(layoutContext).apply {
                            layoutParams = FrameLayout.LayoutParams(-1, -1)
                            gravity = Gravity.CENTER
                            textSize = 12f
                        })
                        val avatarImage = getChildAt(0) as ImageView
                        val avatarText = getChildAt(1) as TextView
                        ProfileStyler.bindAvatar(
                            avatarImage,
                            avatarText,
                            user.uid,
                            user.avatar,
                            user.avatarV,
                            null,
                            false,
                            null
                        )
                    })
                    // The name falls back from name to nick to "alguém".
                    addView(TextView(layoutContext).apply {
                        text = user.name ?: user.nick ?: "alguém"
                        setTextColor(0xFFEDEDED.toInt())
                        textSize = 12f
                        maxLines = 1
                        ellipsize = TextUtils.TruncateAt.END
                        // Zero width with weight 1 gives the name all space left after the rank,
                        // avatar and likes. The single-line ellipsis keeps the like count on
                        // screen for long names.
                        layoutParams = LinearLayout.LayoutParams(0, -2, 1f)
                    })
                    addView(TextView(layoutContext).apply {
                        text = "❤ ${user.likes}"
                        setTextColor(0xFFFF5A79.toInt())
                        textSize = 11.5f
                        setTypeface(typeface, Typeface.BOLD)
                        // -2 is wrap_content, so the like count takes only the width it needs, 8
                        // dp away from the name.
                        layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                            marginStart = (8 * density).toInt()
                        }
                    })
                })
            }
        }

        viewHolder.enterButton.text =
            if (isCinema24) "ENTRAR NO CANAL ⚡" else "ENTRAR NA SALA ⚡"
        // The channel shows a fixed subtitle, and normal rooms show their room number after "#".
        viewHolder.subtitleView.text =
            if (isCinema24) "canal oficial • StreamBox" else "sala #${room.room}"
        // The divider shows only between pages: with three rooms, positions 0 and 1 show it and
        // position 2 hides it. A single room never shows one.
        viewHolder.divider.visibility =
            if (context.rooms.size > 1 && position < context.rooms.size - 1) View.VISIBLE else View.GONE
        // The enter button sends code 29 and the room to ActionClickListener2.
        viewHolder.enterButton.setOnClickListener(ActionClickListener2(context, 29, room))
    }

    /**
     * Each call reads the size of the owner's current list, so it stays correct as long as the
     * owner notifies the adapter after changing that list. Any viewType outside 0 to 11, negative
     * ones included, is treated as the watch lobby.
     */
    override fun getItemCount(): Int = when (viewType) {
        0 -> (owner as AdminActivity).cards.size
        1 -> (owner as AdminListActivity).items.size
        2 -> (owner as ChangelogActivity).items.size
        3 -> (owner as ChatActivity).messages.size
        4 -> (owner as CommentsSheet).comments.size
        5 -> (owner as FollowListActivity).items.size
        6 -> (owner as FriendsActivity).items.size
        7 -> (owner as GroupSettingsActivity).members.size
        8 -> (owner as GroupsActivity).rows.size
        9 -> (owner as MessagesActivity).messages.size
        10 -> (owner as NotificationCenterActivity).notifications.size
        11 -> (owner as RoomsBrowserActivity).rooms.size
        else -> (owner as WatchLobbyActivity).filteredRooms.size
    }

    /**
     * Only the chat (3) and groups (8) screens return several item types. Every other screen gets
     * the default type, and onCreateViewHolder ignores it for them.
     */
    override fun getItemViewType(position: Int): Int = when (viewType) {
        3 -> {
            // Messages whose sender equals the current user id get type 1, which
            // onCreateViewHolder turns into the outgoing bubble layout. All others get 0 and the
            // incoming layout.
            val message = (owner as ChatActivity).messages[position]
            if (message.from == ChatActivity.currentUserId()) 1 else 0
        }
        // This when has no else branch, so it compiles only while these three classes cover every
        // row type. A new row class has to be added here and matched in onCreateViewHolder and
        // bindGroupItem.
        8 -> when ((owner as GroupsActivity).rows[position]) {
            is GroupSectionRow -> 0
            is GroupCardRow -> 1
            is GroupEmptyRow -> 2
        }
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // The admin card name uses a non-blank name, then the handle without its "@", then
                // "Usuário" followed by the uid. Name null with handle "@ana" gives "ana" and the
                // initial "A". An empty result gives the person emoji.
                val viewHolder = holder as AdminHolder
                val activity = owner as AdminActivity
                val user = activity.cards[position]
                val displayName = user.name?.takeIf { !it.isBlank() }
                    ?: (user.handle?.removePrefix("@") ?: "Usuário ${user.uid}")
                viewHolder.initialView.text = displayName.trim().firstOrNull()?.uppercaseChar()?.toString() ?: "👤"
                viewHolder.nameView.text = displayName
                // The handle always gets exactly one leading "@", with "@?" for a missing handle,
                // and the member number falls back to the uid. Handle "ana", no memberId and uid 7
                // give "@ana · Membro #7".
                viewHolder.metaView.text = ((user.handle ?: "@?").let { if (it.startsWith("@")) it else "@$it" }
                        + " · Membro #" + (user.memberId ?: user.uid))
                viewHolder.vipBadge.visibility = if (user.vip) View.VISIBLE else View.GONE
                viewHolder.bannedBadge.visibility = if (user.banned) View.VISIBLE else View.GONE
                // A creation time of zero or below leaves the date blank. Otherwise
                // AdminActivity.formatDate formats it.
                viewHolder.dateView.text = if (user.created > 0) AdminActivity.formatDate(user.created) else ""
                // Tapping a card sends code 0 and the user to ActionClickListener2.
                viewHolder.itemView.setOnClickListener(ActionClickListener2(activity, 0, user))
            }
            1 -> {
                val viewHolder = holder as AdminListHolder
                val activity = owner as AdminListActivity
                val user = activity.items[position]
                val displayName = user.name?.takeIf { !it.isBlank() }
                    ?: (user.handle?.removePrefix("@") ?: "Usuário ${user.uid}")
                viewHolder.initialView.text = displayName.trim().firstOrNull()?.uppercaseChar()?.toString() ?: "👤"
                viewHolder.nameView.text = displayName
                // Same layout and rules as the admin cards, plus the validity text, which is
                // appended only for a VIP user whose validoAte is present.
                viewHolder.metaView.text = ((user.handle ?: "@?").let { if (it.startsWith("@")) it else "@$it" }
                        + " · Membro #" + (user.memberId ?: user.uid) +
                        (if (user.vip && user.validoAte != null) "  ·  ⭐ ${user.validoAte}" else ""))
                viewHolder.vipBadge.visibility = if (user.vip) View.VISIBLE else View.GONE
                viewHolder.bannedBadge.visibility = if (user.banned) View.VISIBLE else View.GONE
                // created is multiplied by 1000 because Date takes milliseconds. It is shown as
                // day/month/two-digit year in the pt-BR locale, and any exception during
                // formatting leaves the label blank.
                viewHolder.dateView.text = if (user.created > 0) {
                    try {
                        SimpleDateFormat("dd/MM/yy", Locale("pt", "BR")).format(Date(user.created * 1000))
                    } catch (_: Exception) {
                        ""
                    }
                } else ""
                // Tapping a row sends code 1 and the user to ActionClickListener2.
                viewHolder.itemView.setOnClickListener(ActionClickListener2(activity, 1, user))
            }
            2 -> {
                // Each change line gets a bullet and the lines are joined with newlines, so ["a",
                // "b"] shows as "• a" over "• b". The version label is the item's v prefixed with
                // "v".
                val holder = holder as ChangelogHolder
                val changelogItem = (owner as ChangelogActivity).items[position]
                holder.versionView.text = "v${changelogItem.v}"
                holder.dateView.text = changelogItem.date
                holder.titleView.text = changelogItem.title
                holder.changesView.text = changelogItem.changes.joinToString(separator = "\n") {
                    "• $it"
                }
            }
            3 -> {
                val messageHolder = holder as MessageHolder
                val activity = owner as ChatActivity
                val message = activity.messages[position]
                // isMine decides the avatar source, the ticks and the long-press options. It
                // compares the sender with the same current id that getItemViewType uses to pick
                // the layout.
                val isMine = message.from == ChatActivity.currentUserId()

                messageHolder.avatarSlot?.let { avatarSlot ->
                    // Only the last message of a run from the same sender shows the avatar
                    val showAvatar = position == activity.messages.size - 1 ||
                        activity.messages[position + 1].from != message.from
                    // INVISIBLE instead of GONE keeps the slot's width, so bubbles in one run stay
                    // aligned. For senders A, A, B, position 0 hides its avatar while positions 1
                    // and 2 show theirs.
                    avatarSlot.visibility = if (showAvatar) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
                    if (showAvatar) {
                        // The user's own messages take avatar, version and frame from
                        // Session.user. Messages from the other side use the peer fields held by
                        // ChatActivity.
                        val avatarType = if (isMine) Session.user?.avatar else activity.peerAvatar
                        val avatarVersion = if (isMine) Session.user?.avatarV else activity.peerAvatarVersion
                        val frame = if (isMine) Session.user?.frame else activity.peerFrame
                        val userId = if (isMine) ChatActivity.currentUserId() else activity.peerId
                        // A photo is loaded only when the avatar value is "photo" and the user id
                        // is above zero. Otherwise the emoji is used, with "star" for a null
                        // value.
                        val isPhoto = avatarType == "photo" && userId > 0
                        if (isPhoto) {
                            messageHolder.avatarImage?.visibility = View.VISIBLE
                            messageHolder.avatarEmoji?.visibility = View.GONE
                            // The avatar holder views are nullable, so every access goes through a
                            // safe call and a missing view is simply skipped.
                            messageHolder.avatarImage?.let { avatarImage ->
                                Glide.with(avatarImage)
                                    .load("${Api.BASE}api/avatar.php?u=$userId&v=${avatarVersion ?: 0L}")
                                    .circleCrop()
                                    .placeholder(R.color.surface)
                                    .into(avatarImage)
                            }
                        } else {
                            messageHolder.avatarImage?.visibility = View.GONE
                            messageHolder.avatarEmoji?.let { avatarEmoji ->
                                avatarEmoji.visibility = View.VISIBLE
                                avatarEmoji.text = ProfileStyler.emojiFor(avatarType ?: "star")
                            }
                        }
                        // The frame is applied only when the avatar shows. A hidden slot keeps its
                        // earlier frame, but that frame is invisible.
                        messageHolder.avatarFrame?.let { ProfileStyler.applyFrame(it, frame) }
                    }
                }

                messageHolder.forwardView?.let { view ->
                    val forwardedFrom = message.fwd
                    // The forward banner appears only when the forward source has a non-blank
                    // name. A null source hides it.
                    if (forwardedFrom?.name.isNullOrBlank()) {
                        view.visibility = View.GONE
                    } else {
                        view.visibility = View.VISIBLE
                        view.text = "↪ Encaminhada de ${forwardedFrom?.name}"
                    }
                }

                messageHolder.replyBar?.let { bar ->
                    val replyMessage = message.replyTo
                    // With no reply the bar is hidden and its listener cleared, so a recycled bar
                    // can't jump to a message it showed earlier.
                    if (replyMessage == null) {
                        bar.visibility = View.GONE
                        bar.setOnClickListener(null)
                    } else {
                        bar.visibility = View.VISIBLE
                        // A blank quoted name falls back to "Você" when the quoted sender is the
                        // current user, and otherwise to the peer's name or "…".
                        messageHolder.replyNameView?.text = replyMessage.name
                            .ifBlank { if (replyMessage.from == ChatActivity.currentUserId()) "Você" else activity.peerName ?: "…" }
                        messageHolder.replyTextView?.let { replyTextView ->
                            replyTextView.text = Smileys.replaceSmileys(
                                activity,
                                replyMessage.text,
                                (replyTextView.textSize * 1.25f).toInt()
                            )
                        }
                        // Tapping the reply bar sends code 5 and the quoted message to
                        // ActionClickListener2.
                        bar.setOnClickListener(ActionClickListener2(activity, 5, replyMessage))
                    }
                }

                messageHolder.messageView.apply {
                    // A blank text hides the text view, which leaves only the attachment box for a
                    // message that just shares a title. Smileys are drawn at 1.32 times the text
                    // size.
                    visibility = if (message.text.isBlank()) View.GONE else View.VISIBLE
                    text = Smileys.replaceSmileys(activity, message.text, (textSize * 1.32f).toInt())
                }
                // The chat uses finer age buckets than the other lists: under 5 s reads "agora",
                // then seconds, minutes, hours and days. For example 45 s gives "há 45s" and 90 s
                // gives "há 1min".
                messageHolder.timeView.text = if (message.ts > 0) {
                    val diff = (System.currentTimeMillis() / 1000 - message.ts).coerceAtLeast(0)
                    when {
                        diff < 5 -> "agora"
                        diff < 60 -> "há ${diff}s"
                        diff < 3600 -> "há ${diff / 60}min"
                        diff < 86400 -> "há ${diff / 3600}h"
                        else -> "há ${diff / 86400}d"
                    }
                } else ""
                // The edited marker shows when edited is above zero, and only on layouts that have
                // that view.
                messageHolder.editedView?.visibility = if (message.edited > 0) View.VISIBLE else View.GONE
                messageHolder.ticksView?.let { view ->
                    if (!isMine) {
                        view.visibility = View.GONE
                    } else {
                        view.visibility = View.VISIBLE
                        // A sent message counts as read when its ts is not later than the peer's
                        // read time (activity.peerReadTime, from the thread and refresh
                        // answers). That gives the double tick and the R.color.neon color.
                        val isRead = message.ts <= activity.peerReadTime
                        view.text = if (isRead) "✓✓" else "✓"
                        view.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                if (isRead) R.color.neon else R.color.on_neon_dim
                            )
                        )
                    }
                }

                // The attachment box shows only for attachments of kind "title" whose slug is in
                // TitleCatalog. Any other kind, or an unknown slug, hides it.
                val slug = message.attach?.takeIf { it.kind == "title" }?.slug
                val attachTitle = slug?.let { TitleCatalog.titlesBySlug[it] }
                messageHolder.attachBox.apply {
                    if (attachTitle == null) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        messageHolder.attachTitleView.text = ProfileStyler.highlightTitles(attachTitle.title)
                        Glide.with(messageHolder.attachPoster)
                            .load(attachTitle.poster?.let { Api.playUrl(it) })
                            .placeholder(R.color.card)
                            .centerCrop()
                            .into(messageHolder.attachPoster)
                        // Tapping the attachment sends code 6 and the catalog title to
                        // ActionClickListener2.
                        setOnClickListener(ActionClickListener2(activity, 6, attachTitle))
                    }
                }

                // The long-press listener receives isMine along with the message and holder.
                messageHolder.itemView.setOnLongClickListener(
                    MessageLongClickListener(activity, message, messageHolder, isMine)
                )
            }
            4 -> {
                val holder = holder as CommentViewHolder2
                val sheet = owner as CommentsSheet
                val comment = sheet.comments[position]
                // A non-empty parent marks a reply. Replies are indented 52 dp and top-level
                // comments 16 dp, which is 104 and 32 pixels at density 2.
                val isReply = comment.parent.length > 0
                val density = holder.itemView.resources.displayMetrics.density

                // Replies are indented further than top-level comments
                holder.root.setPadding(
                    ((if (isReply) 52 else 16) * density).toInt(),
                    (10 * density).toInt(),
                    (16 * density).toInt(),
                    (10 * density).toInt()
                )

                // Photo avatars load from the same avatar endpoint with the surface color as
                // placeholder and error. Any other value shows an emoji, defaulting to "star".
                if (comment.avatar == "photo") {
                    holder.avatarImage.visibility = View.VISIBLE
                    holder.avatarEmoji.visibility = View.GONE
                    Glide.with(holder.avatarImage)
                        .load("${Api.BASE}api/avatar.php?u=${comment.uid}&v=${comment.avatarV ?: 0L}")
                        .placeholder(R.color.surface)
                        .error(R.color.surface)
                        .into(holder.avatarImage)
                } else {
                    holder.avatarImage.visibility = View.GONE
                    holder.avatarEmoji.visibility = View.VISIBLE
                    holder.avatarEmoji.text = ProfileStyler.emojiFor(comment.avatar ?: "star")
                }

                // The author falls back from name to nick to "Anônimo".
                val displayName = comment.name ?: comment.nick ?: "Anônimo"
                holder.nick.text = displayName
                comment.vipMonths
                ProfileStyler.applyNameIcon(holder.nick, comment.role, comment.premium)
                ProfileStyler.applyFrame(holder.frame, comment.frame)

                holder.dot.apply {
                    visibility = View.VISIBLE
                    // The status dot is always visible, and ProfileStyler.statusDot chooses its
                    // drawable from the comment's status.
                    setBackgroundResource(ProfileStyler.statusDot(comment.status))
                }
                // Ages past a day are counted in days up to 30 days (2592000 s), then in 30-day
                // months, so 5184000 s gives "2mês".
                holder.time.text = if (comment.ts > 0) {
                    val diff = (System.currentTimeMillis() / 1000 - comment.ts).coerceAtLeast(0)
                    when {
                        diff < 60 -> "agora"
                        diff < 3600 -> "${diff / 60}m"
                        diff < 86400 -> "${diff / 3600}h"
                        diff < 2592000 -> "${diff / 86400}d"
                        else -> "${diff / 2592000}mês"
                    }
                } else ""
                holder.text.text = comment.text
                holder.likeButton.text = if (comment.liked) "❤" else "🤍"
                holder.likeCount.text = comment.likes.toString()
                // The heart and the count both go to CommentLikeListener with the holder, not the
                // comment, and differ only by code 0 or 1. The reply link sends code 0 with the
                // comment.
                holder.likeButton.setOnClickListener(CommentLikeListener(sheet, holder, 0))
                holder.likeCount.setOnClickListener(CommentLikeListener(sheet, holder, 1))
                holder.reply.setOnClickListener(CommentClickListener(sheet, comment, 0))

                // One profile listener, built with the other constructor (comment first, then
                // sheet), serves both the avatar and the name.
                val openProfile = CommentClickListener(comment, sheet)
                holder.avatarWrap.setOnClickListener(openProfile)
                holder.nick.setOnClickListener(openProfile)
                // A long press on the comment passes the sheet, holder and comment to
                // ItemLongClickListener with code 0.
                holder.root.setOnLongClickListener(ItemLongClickListener(sheet, holder, comment, 0))

                // The replies toggle shows only on top-level comments that have replies. It reads
                // "Carregando…" while the id is in pendingIds, and "Ocultar respostas" while the
                // id is in likedIds. Otherwise it gives the count, so 1 gives "Ver 1 resposta" and
                // 3 gives "Ver 3 respostas". A click sends code 2.
                holder.viewReplies.let { button ->
                    if (isReply || comment.replies <= 0) {
                        button.visibility = View.GONE
                    } else {
                        button.visibility = View.VISIBLE
                        button.text = when {
                            comment.id in sheet.pendingIds -> "Carregando…"
                            comment.id in sheet.likedIds -> "Ocultar respostas"
                            else -> "Ver ${comment.replies} resposta${if (comment.replies > 1) "s" else ""}"
                        }
                        button.setOnClickListener(CommentClickListener(sheet, comment, 2))
                    }
                }
            }
            5 -> {
                val holder = holder as FollowUserHolder
                val followListActivity = owner as FollowListActivity
                val user = followListActivity.items[position]
                // The name falls back from name to nick to "Usuário". The role and premium flags
                // set its icon, and the frame is applied around the avatar.
                holder.nameView.text = user.name ?: user.nick ?: "Usuário"
                user.vipMonths
                ProfileStyler.applyNameIcon(
                    holder.nameView,
                    user.role, user.premium
                )
                ProfileStyler.applyFrame(holder.frameView, user.frame)
                holder.statusDot.apply {
                    visibility = View.VISIBLE
                    setBackgroundResource(ProfileStyler.statusDot(user.status))
                }
                // In "visitors" mode, a user with a positive ts gets a subtitle of the handle,
                // when one exists, followed by how long ago they viewed the profile. A view two
                // hours ago with handle "@ana" reads "@ana   ·   👀 viu há 2 h". Other cases show
                // the handle or hide the subtitle.
                val isVisitorsMode = followListActivity.mode == "visitors"
                holder.subtitleView.apply {
                    if (isVisitorsMode && user.ts > 0) {
                        visibility = View.VISIBLE
                        val handlePrefix = if (user.handle.isNullOrBlank()) "" else "${user.handle}   ·   "
                        val diff = (System.currentTimeMillis() / 1000 - user.ts).coerceAtLeast(0)
                        val viewedAgo = when {
                            diff < 60 -> "agora"
                            diff < 3600 -> "há ${diff / 60} min"
                            diff < 86400 -> "há ${diff / 3600} h"
                            diff < 604800 -> "há ${diff / 86400} d"
                            else -> "há ${diff / 604800} sem"
                        }
                        text = "${handlePrefix}👀 viu $viewedAgo"
                    } else if (user.handle.isNullOrBlank()) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        text = user.handle
                    }
                }
                if (user.avatar == "photo") {
                    holder.avatarImage.visibility = View.VISIBLE
                    holder.avatarEmoji.visibility = View.GONE
                    Glide.with(holder.avatarImage)
                        .load("${Api.BASE}api/avatar.php?u=${user.uid}&v=${user.avatarV ?: 0L}")
                        .placeholder(R.color.surface)
                        .into(holder.avatarImage)
                } else {
                    holder.avatarImage.visibility = View.GONE
                    holder.avatarEmoji.visibility = View.VISIBLE
                    holder.avatarEmoji.text = ProfileStyler.emojiFor(user.avatar ?: "star")
                }
                // One listener with code 12 opens the profile from the avatar, the name or
                // anywhere on the row.
                val openProfile = ActionClickListener2(followListActivity, 12, user)
                holder.avatarWrap.setOnClickListener(openProfile)
                holder.nameView.setOnClickListener(openProfile)
                holder.itemView.setOnClickListener(openProfile)
                // The badge is hidden for every row of this list.
                holder.badge.visibility = View.GONE
                val currentUser = Session.user
                holder.followButton.apply {
                    // The follow button is hidden only on the current user's own row. With no
                    // session user the comparison is false and the button shows. A user already
                    // followed reads "Seguindo" at 70% opacity, and the click sends code 13 with
                    // the holder rather than the user.
                    if (currentUser?.id == user.uid) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        text = if (user.iFollow) "Seguindo" else "Seguir"
                        alpha = if (user.iFollow) 0.7f else 1f
                        setOnClickListener(ActionClickListener2(followListActivity, 13, holder))
                    }
                }
            }
            6 -> {
                val holder = holder as FriendHolder
                val friendsActivity = owner as FriendsActivity
                val user = friendsActivity.items[position]
                // Uses the same name, icon, frame, status dot and avatar rules as the follow list,
                // but shows the handle with no visitors-mode text.
                holder.nameView.text = user.name ?: user.nick ?: "Usuário"
                user.vipMonths
                ProfileStyler.applyNameIcon(
                    holder.nameView,
                    user.role, user.premium
                )
                ProfileStyler.applyFrame(holder.frameView, user.frame)
                holder.statusDot.apply {
                    visibility = View.VISIBLE
                    setBackgroundResource(ProfileStyler.statusDot(user.status))
                }
                holder.handleView.apply {
                    if (user.handle.isNullOrBlank()) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        text = user.handle
                    }
                }
                if (user.avatar == "photo") {
                    holder.avatarImage.visibility = View.VISIBLE
                    holder.avatarEmoji.visibility = View.GONE
                    Glide.with(holder.avatarImage)
                        .load("${Api.BASE}api/avatar.php?u=${user.uid}&v=${user.avatarV ?: 0L}")
                        .placeholder(R.color.surface)
                        .into(holder.avatarImage)
                } else {
                    holder.avatarImage.visibility = View.GONE
                    holder.avatarEmoji.visibility = View.VISIBLE
                    holder.avatarEmoji.text = ProfileStyler.emojiFor(user.avatar ?: "star")
                }
                // One listener with code 0 opens the profile from the avatar, the name or the row.
                val openProfile = FriendClickListener(friendsActivity, user, 0)
                holder.avatarWrap.setOnClickListener(openProfile)
                holder.nameView.setOnClickListener(openProfile)
                holder.itemView.setOnClickListener(openProfile)
                holder.badge.visibility = View.GONE
                // Tab 0 always offers chat (code 1). Other tabs offer chat (code 2) when the user
                // is already followed, and otherwise a follow-back button handled by
                // UserHolderClickListener with code 5. Alpha is reset to 1 in every branch so a
                // recycled button is never left dimmed.
                when (friendsActivity.selectedTab) {
                    0 -> {
                        holder.actionButton.apply {
                            text = "💬  Conversar"
                            alpha = 1f
                            setOnClickListener(FriendClickListener(friendsActivity, user, 1))
                        }
                    }
                    else -> {
                        holder.actionButton.apply {
                            if (user.iFollow) {
                                text = "💬  Conversar"
                                alpha = 1f
                                setOnClickListener(FriendClickListener(friendsActivity, user, 2))
                            } else {
                                text = "➕  Seguir de volta"
                                alpha = 1f
                                setOnClickListener(UserHolderClickListener(friendsActivity, user, holder, 5))
                            }
                        }
                    }
                }
            }
            7 -> {
                val holder = holder as GroupMemberHolder
                val groupSettingsActivity = owner as GroupSettingsActivity
                val member = groupSettingsActivity.members[position]
                val memberName = member.name ?: "Membro"
                holder.nameView.text = memberName
                // The name color and icon both follow role and premium, and the avatar is drawn
                // from uid, avatar and version by bindAvatarDefault.
                holder.nameView.setTextColor(ProfileStyler.nameColor(member.role, member.premium))
                member.vipMonths
                ProfileStyler.applyNameIcon(holder.nameView, member.role, member.premium)
                ProfileStyler.applyFrame(holder.frame, member.frame)
                ProfileStyler.bindAvatarDefault(
                    holder.avatarImage,
                    holder.avatarEmoji,
                    member.uid,
                    member.avatar,
                    member.avatarV
                )
                // A null status hides the dot and shows the generic community-member label.
                // Otherwise ProfileStyler supplies the dot drawable and the status text.
                val statusCode = member.status
                holder.statusDot.apply {
                    visibility = if (statusCode == null) View.GONE else View.VISIBLE
                    if (statusCode != null) {
                        setBackgroundResource(ProfileStyler.statusDot(statusCode))
                    }
                }
                holder.statusLabel.text = if (statusCode == null) {
                    "Membro da comunidade"
                } else {
                    ProfileStyler.statusText(statusCode)
                }
                // The owner check runs first, so an owner who also appears in admins gets the
                // crown and not the shield. Members who are neither get no badge.
                holder.roleBadge.apply {
                    when {
                        member.uid == groupSettingsActivity.ownerId -> {
                            visibility = View.VISIBLE
                            text = "👑 Dono"
                            setTextColor(groupSettingsActivity.getColor(R.color.gold))
                        }
                        member.uid !in groupSettingsActivity.admins -> {
                            visibility = View.GONE
                        }
                        else -> {
                            visibility = View.VISIBLE
                            text = "🛡 Admin"
                            setTextColor(groupSettingsActivity.getColor(R.color.cat_tag))
                        }
                    }
                }
                // Tapping a member sends code 16 and the member to ActionClickListener2.
                holder.itemView.setOnClickListener(ActionClickListener2(groupSettingsActivity, 16, member))
            }
            // View types 8 to 11 are bound by the private helpers above, which keeps this when
            // shorter.
            8 -> bindGroupItem(holder, position)
            9 -> bindConvo(holder, position)
            10 -> bindNotification(holder, position)
            11 -> bindRoom(holder, position)
            else -> {
                // Any viewType outside 0 to 11 binds a watch-lobby card from filteredRooms, with
                // the same WatchRoom cast as the room browser.
                val viewHolder = holder as WatchRoomHolder
                val activity = owner as WatchLobbyActivity
                val room = activity.filteredRooms[position] as WatchRoom
                val title = room.slug?.let { TitleCatalog.titlesBySlug[it] }
                viewHolder.titleView.text = title?.let { ProfileStyler.highlightTitles(it.title) }
                    ?: (room.slug ?: "Sala ao vivo")
                Glide.with(viewHolder.posterImage)
                    .load(title?.poster?.let { Api.playUrl(it) })
                    .placeholder(R.color.card)
                    .centerCrop()
                    .into(viewHolder.posterImage)
                // The host line always starts with "por", with "alguém" when no host is named.
                viewHolder.hostView.text = "por ${room.host ?: "alguém"}"
                // A positive viewer count shows as a number. Zero or below shows the 24-hour
                // channel text.
                viewHolder.viewersView.text = if (room.count > 0) {
                    "👥 ${room.count}"
                } else {
                    "🍿 Cinema 24h"
                }
                viewHolder.likesView.text = "❤ ${room.likes}"
                // The room number gets a lock emoji appended when the room is locked, for example
                // "#12  🔒".
                viewHolder.roomView.text = "#${room.room}${if (room.locked) "  🔒" else ""}"
                // One ClickHandler with code 3 serves both the whole card and the join button.
                val openRoom = ClickHandler(activity, 3, room)
                viewHolder.itemView.setOnClickListener(openRoom)
                viewHolder.joinButton.setOnClickListener(openRoom)
            }
        }
    }

    /**
     * Builds holders by the adapter's viewType and ignores itemType except for chat and groups.
     * The two admin screens share one layout, and so do the follow and friends screens. Every
     * inflate passes the parent with attachToRoot false, as RecyclerView expects.
     */
    override fun onCreateViewHolder(group: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> AdminHolder(
                LayoutInflater.from(group.context).inflate(R.layout.item_admin_user, group, false)
            )
            1 -> AdminListHolder(
                LayoutInflater.from(group.context).inflate(R.layout.item_admin_user, group, false)
            )
            2 -> ChangelogHolder(
                LayoutInflater.from(group.context).inflate(R.layout.item_changelog, group, false)
            )
            3 -> {
                // itemType 1, a message sent by the current user, gets the outgoing bubble layout,
                // and any other value gets the incoming one.
                val layoutId = if (itemType == 1) R.layout.item_msg_out else R.layout.item_msg_in
                MessageHolder(LayoutInflater.from(group.context).inflate(layoutId, group, false))
            }
            4 -> CommentViewHolder2(
                LayoutInflater.from(group.context).inflate(R.layout.item_comment, group, false)
            )
            5 -> FollowUserHolder(
                LayoutInflater.from(group.context).inflate(R.layout.item_friend, group, false)
            )
            6 -> FriendHolder(
                LayoutInflater.from(group.context).inflate(R.layout.item_friend, group, false)
            )
            7 -> GroupMemberHolder(
                LayoutInflater.from(group.context).inflate(R.layout.item_group_member, group, false)
            )
            8 -> {
                val inflater = LayoutInflater.from(group.context)
                when (itemType) {
                    // Item types 0 and 1 give the section header and the group card, and any other
                    // value the empty-state row. The card holder keeps the owner cast to
                    // GroupsActivity for its listeners.
                    0 -> SimpleViewHolder(inflater.inflate(R.layout.item_group_section, group, false))
                    1 -> {
                        val cardView = inflater.inflate(R.layout.item_group_card, group, false)
                        GroupCardHolder(owner as GroupsActivity, cardView)
                    }
                    else -> GroupEmptyHolder(inflater.inflate(R.layout.item_group_empty, group, false))
                }
            }
            9 -> ConvoHolder(
                LayoutInflater.from(group.context).inflate(R.layout.item_convo, group, false)
            )
            10 -> NotificationHolder(
                LayoutInflater.from(group.context).inflate(R.layout.item_notification, group, false)
            )
            11 -> RoomPageHolder(
                LayoutInflater.from(group.context).inflate(R.layout.item_room_page, group, false)
            )
            else -> WatchRoomHolder(
                LayoutInflater.from(group.context).inflate(R.layout.item_wp_room, group, false)
            )
        }
    }

    // Pulses the enter button of a room page while it is on screen
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Only the room browser has a pulse animator, so every other view type returns before
        // casting the holder.
        if (viewType != 11) return
        val roomHolder = holder as RoomPageHolder
        // Any running animator is cancelled before a new one is created, so a holder attached
        // again never ends up with two animators driving the same button.
        roomHolder.pulseAnimator?.cancel()
        // Both scale axes go 1 → 1.06 → 1 over 1400 ms and repeat without end, until
        // onViewDetachedFromWindow cancels them.
        roomHolder.pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(
            roomHolder.enterButton,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.06f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.06f, 1f)
        ).apply {
            duration = 1400L
            repeatCount = ObjectAnimator.INFINITE
            start()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Returns early for every view type except the room browser, matching the check on attach.
        if (viewType != 11) return
        val roomHolder = holder as RoomPageHolder
        // Cancelling leaves the button at whatever scale it had reached, say 1.03, so both axes
        // are reset to 1. Dropping the reference lets the next attach start from a clean state.
        roomHolder.pulseAnimator?.cancel()
        roomHolder.pulseAnimator = null
        roomHolder.enterButton.scaleX = 1f
        roomHolder.enterButton.scaleY = 1f
    }
}
