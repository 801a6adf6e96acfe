/*
 * Fetches a public profile by handle and fills a PublicProfileActivity with it: activity state
 * fields first, then name, badges, tags, banner, counts, bio and avatar. A thrown call, an ok
 * other than 1 or a missing profile shows a toast and finishes the activity before any field is
 * set. The fields set here (following, friends, isOwnProfile, liked, likeCount, extraCount) are
 * set before updateLikeViews and updateFriendButton run. The last step opens whatever tab
 * selectedTab already holds.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import bragaflix.bg.R

import com.bumptech.glide.Glide

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.FriendProfileResp
import shop.bragateam.dramas.ui.AnimatedBannerView
import shop.bragateam.dramas.ui.PublicProfileActivity
import shop.bragateam.dramas.ui.RotatingNameRingView
import shop.bragateam.dramas.ui.ThoughtBubbleView
import shop.bragateam.dramas.ui.VipIconView

suspend fun loadProfile(userId: String, activity: PublicProfileActivity) {
        // Any exception from the call becomes null, so it takes the same failure path as a refused
        // response.
        val resp: FriendProfileResp? = try {
            Api.service.friendProfile(handle = userId)
        } catch (_: Exception) {
            null
        }
        if (resp == null || resp.ok != 1 || resp.profile == null) {
            Toast.makeText(activity, resp?.error ?: "Não consegui abrir esse perfil.", Toast.LENGTH_SHORT).show()
            activity.finish()
            return
        }

        val p = resp.profile
        activity.userId = p.uid
        activity.following = p.iFollow
        activity.followsBack = p.followsMe
        activity.friends = p.mutual
        activity.isOwnProfile = p.self
        // isCeo is true only for the role "owner"; displayName falls back from name to nick to the
        // fixed word.
        activity.isCeo = p.role == "owner"
        activity.displayName = p.name ?: p.nick ?: "Usuário"

        activity.findViewById<TextView>(R.id.ppNick).text = activity.displayName
        ProfileStyler.applyNameIcon(activity.findViewById<TextView>(R.id.ppNick)!!,
            p.role,
            p.premium
        )

        // ID + status
        val idBadge = activity.findViewById<TextView>(R.id.ppIdBadge)
        // A missing memberId counts as 0, and only positive ids show the badge, e.g. 42 shows "ID
        // #42".
        val mid = p.memberId ?: 0
        if (mid > 0) {
            idBadge.visibility = View.VISIBLE
            idBadge.text = "ID #$mid"
        } else idBadge.visibility = View.GONE

        activity.findViewById<RotatingNameRingView>(R.id.ppNameRing).setName(activity.displayName)
        ProfileStyler.applyFrame(activity.findViewById<ImageView>(R.id.ppFrame)!!, p.frame)
        activity.findViewById<View>(R.id.ppDot).apply {
            visibility = View.VISIBLE; setBackgroundResource(ProfileStyler.statusDot(p.status))
        }
        activity.findViewById<ThoughtBubbleView>(R.id.ppBubbleWrap)
            .showMessage(p.statusText, p.statusBubble)
        (p.statusText)?.takeIf { !it.isBlank() }?.let { st ->
            activity.findViewById<TextView>(R.id.ppStatusText).setOnLongClickListener {
                // The long press is attached only for non-blank status text; this VideoSugg only
                // carries the user's id, name and that text into ChatReportSheet.
                val fake = VideoSugg(id = p.uid, nick = p.name ?: p.nick ?: "Usuário", text = st)
                ChatReportSheet.show(activity, fake)
                true
            }
        }
        // Curtidas
        activity.liked = p.iLiked
        activity.likeCount = p.profileLikes
        activity.updateLikeViews(false)

        // On one's own profile the like button is hidden and the top like area stops taking
        // clicks.
        activity.findViewById<View>(R.id.ppLikeProfileBtn).visibility =
            if (activity.isOwnProfile) View.GONE else View.VISIBLE
        activity.findViewById<View>(R.id.ppTopLike).isClickable = !activity.isOwnProfile

        // VIP empurra o botão de curtir pra baixo.
        val topLikeWrap = activity.findViewById<View>(R.id.ppTopLikeWrap)
        val topLikeLp = topLikeWrap.layoutParams as? ViewGroup.MarginLayoutParams
        if (topLikeLp != null) {
            // The margin is given in dp and converted to pixels: at density 2.0 a premium profile
            // gets 116 px and others 32 px; params that are not margin params are left alone.
            topLikeLp.topMargin = ((if (p.premium) 58 else 16) *
                topLikeWrap.resources.displayMetrics.density).toInt()
        }
        topLikeWrap.requestLayout()

        val handle = p.handle
        val idLabel = p.memberId
        val age = p.age
        val sign = p.sign?.takeIf { !it.isBlank() }
        val handleChip = activity.findViewById<LinearLayout>(R.id.ppHandle)
        // Clearing first means the row holds only chips from this response.
        handleChip.removeAllViews()
        val d = activity.resources.displayMetrics.density
        val pinkHex = activity.getColor(R.color.cat_tag)
        val goldHex = activity.getColor(R.color.gold)
        val cyanHex = activity.getColor(R.color.neon_2)
        val signVioletHex = activity.getColor(R.color.sign_violet)
        val signLilacHex = activity.getColor(R.color.sign_lilac)
        // Handle, age and sign chips are each added only when present, and their order in this
        // list is their order on screen.
        val chipItems = mutableListOf<TextView>()
        if (!handle.isNullOrBlank()) {
            chipItems += activity.makeBadgeView(handle, pinkHex)
        }
        if (age > 0) {
            val num = age.toString()
            val ageText = PublicProfileActivity.buildStyledCountLabel(
                num, cyanHex, " anos", cyanHex and 0x00FFFFFF or 0xA0000000.toInt(), false)
            chipItems += activity.makeBadgeView(ageText, cyanHex)
        }
        if (sign != null) {
            val suffix = sign
            val prefix = ProfileStyler.zodiacSymbol(sign)
            // signo destacado em roxo
            val spanned = PublicProfileActivity.buildStyledCountLabel(
                if (prefix.isEmpty()) "" else "$prefix ", signLilacHex, suffix, signVioletHex, true)
            chipItems += activity.makeBadgeView(spanned, signVioletHex)
        }
        // Visibility goes to the row's parent when it is a View, so the whole container collapses;
        // otherwise to the row itself.
        val wrap = (handleChip.parent as? View) ?: handleChip
        if (chipItems.isEmpty()) {
            wrap.visibility = View.GONE
        } else {
            wrap.visibility = View.VISIBLE
            chipItems.forEachIndexed { idx, tv ->
                styleChip(tv)
                val lp = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Every chip after the first gets a 7 dp start margin, e.g. 14 px at density 2.0.
                if (idx > 0) lp.marginStart = (7 * d).toInt()
                handleChip.addView(tv, lp)
            }
        }
        activity.findViewById<View>(R.id.ppHandle).setOnClickListener {
            openProfileSearch(activity)
        }

        // Tags (chips com bold legível)
        val ppTags = activity.findViewById<LinearLayout>(R.id.ppTags)
        val tagsList = p.tags
        val singleTag = p.tag
        val founderNote = p.founderNote
        val founderTeam = p.founderTeam
        val tagNotes = p.tagNotes
        ppTags.removeAllViews()
        // The tags list without blanks wins; the single tag is used only when that list is null or
        // has no non-blank entry.
        val tagList = (tagsList?.filter { it.isNotBlank() } ?: emptyList())
            .ifEmpty { if (!singleTag.isNullOrBlank()) listOf(singleTag) else emptyList() }
        if (tagList.isEmpty()) {
            ppTags.visibility = View.GONE
        } else {
            ppTags.visibility = View.VISIBLE
            val dd = activity.resources.displayMetrics.density
            tagList.forEachIndexed { idx, tag ->
                val chip = TextView(activity).apply {
                    text = "★ $tag"
                    setTextColor(0xFF2A1D00.toInt())
                    setTypeface(typeface, Typeface.BOLD)
                    textSize = 12f
                    letterSpacing = 0.03f
                    setShadowLayer(4f, 0f, 0f, 0x66FFF3C0)
                    setBackgroundResource(R.drawable.tag_elite_bg)
                    setPadding((12 * dd).toInt(), (5 * dd).toInt(), (12 * dd).toInt(), (6 * dd).toInt())
                    val lp = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    if (idx > 0) lp.marginStart = (7 * dd).toInt()
                    layoutParams = lp
                    // Tags are clickable only when a founder note exists, and each click opens a
                    // new RoomCreateSheet spotlighting that tag.
                    if (!founderNote.isNullOrBlank()) {
                        setOnClickListener {
                            val sheet = RoomCreateSheet()
                            sheet.setSpotlight(tag, tagNotes, founderNote, founderTeam)
                            sheet.show(activity.supportFragmentManager, "founderProfile")
                        }
                    }
                }
                ppTags.addView(chip)
            }
        }

        activity.findViewById<TextView>(R.id.ppVip).visibility = if (p.premium) View.VISIBLE else View.GONE
        // The owner role gets its VIP icon even without premium; every other non-premium profile
        // passes null.
        activity.findViewById<VipIconView>(R.id.ppVipIcon)!!.setIcon(
            if (p.premium || p.role == "owner") p.vipIcon else null)

        // Redes sociais.
        SocialLinks.apply(activity.findViewById<LinearLayout>(R.id.ppSocials)!!, p.socials)

        val bannerImg = activity.findViewById<ImageView>(R.id.ppBanner)
        val bannerArt = activity.findViewById<AnimatedBannerView>(R.id.ppBannerArt)
        bannerArt.setTheme(p.cover)
        // A positive bannerV loads the uploaded banner with bannerV in the URL, so a new version
        // gives a new URL, and dims the animated art behind it to 0.24; otherwise the art is fully
        // opaque.
        if ((p.bannerV ?: 0L) > 0L) {
            bannerImg.visibility = View.VISIBLE
            Glide.with(activity)
                .load("${Api.BASE}api/avatar.php?type=banner&u=" + p.uid + "&v=" + p.bannerV)
                .into(bannerImg)
            bannerArt.alpha = 0.24f
        } else {
            bannerImg.visibility = View.GONE
            bannerArt.alpha = 1f
        }
        // ppWatched receives the following count, while ppFav shows the follower count kept in
        // extraCount.
        activity.extraCount = p.followersCount
        activity.findViewById<TextView>(R.id.ppWatched).text = PublicProfileActivity.formatCompactCount(p.followingCount)
        activity.findViewById<TextView>(R.id.ppFav).text = PublicProfileActivity.formatCompactCount(activity.extraCount)
        val likesView = activity.findViewById<TextView>(R.id.ppLikes)
        likesView.text = PublicProfileActivity.formatCompactCount(p.stats.likes)

        activity.findViewById<TextView>(R.id.ppBio).text =
            if (p.bio.isNullOrBlank()) "Esse usuário ainda não escreveu uma bio." else p.bio
        // Avatar por foto; senão, emoji.
        if (p.avatar == "photo") {
            val avatarImg = activity.findViewById<ImageView>(R.id.ppAvatarImg)
            avatarImg.visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.ppAvatar).visibility = View.GONE
            val call: com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> =
                Glide.with(activity).load("${Api.BASE}api/avatar.php?u=" + p.uid + "&v=" + (p.avatarV ?: 0L)).circleCrop().placeholder(R.color.surface).error(R.color.surface)
            call.into(avatarImg)
        } else {
            activity.findViewById<ImageView>(R.id.ppAvatarImg).visibility = View.GONE
            val av = activity.findViewById<TextView>(R.id.ppAvatar)
            av.visibility = View.VISIBLE
            // Any avatar value other than "photo", with null treated as "star", is turned into an
            // emoji.
            av.text = ProfileStyler.emojiFor(p.avatar ?: "star")
        }
        activity.updateFriendButton()
        activity.findViewById<View>(R.id.ppNick).setOnLongClickListener {
            android.app.AlertDialog.Builder(activity).setTitle("pá, quem é você agora?").show()
            true
        }
        // Abre direto na aba pedida.
        activity.selectTab(activity.selectedTab)
}

/** Chip of the handle row: one line, centred, without extra font padding. */
private fun styleChip(tv: TextView) {
    tv.includeFontPadding = false
    tv.gravity = android.view.Gravity.CENTER
}

/** The handle row opens the friends screen, where users are searched by handle. */
private fun openProfileSearch(activity: PublicProfileActivity) {
    activity.startActivity(android.content.Intent(activity, shop.bragateam.dramas.ui.FriendsActivity::class.java))
}
