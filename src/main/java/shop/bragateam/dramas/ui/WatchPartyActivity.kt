/*
 * Runs a shared watch room: one viewer's playback is mirrored to everyone else, with live chat,
 * member tiles, like hearts and a like ranking. onCreate binds the views, builds the ExoPlayer,
 * wires the click listeners and launches the start job. joinOrCreateRoom creates or joins the room
 * through Api, stores the room and content fields, calls loadMedia and keeps the sync loop in
 * syncJob. applyState takes each WatchState snapshot and updates the activity's fields and views
 * from it. Values carried from one snapshot to the next (lastLikes, knownUids, likesByUid,
 * lastMembersSig) let it react only to what changed.
 */
package shop.bragateam.dramas.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateFormat
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.viewbinding.ViewBindings
import bragaflix.bg.R
import com.bumptech.glide.Glide
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.net.WatchMember
import shop.bragateam.dramas.net.WatchMsg
import shop.bragateam.dramas.net.WatchState
import unnamed.ActionClickListener
import unnamed.ClickHandler
import unnamed.ClickListener3
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.appcompat.app.AlertDialog
import unnamed.AnimatedBackgroundDrawable
import unnamed.DispatchRunnable
import unnamed.TitleCatalog
import androidx.core.graphics.ColorUtils
import androidx.core.content.ContextCompat
import unnamed.EmojiLoader
import unnamed.loadFollowing
import unnamed.loadFollowingIds
import unnamed.PartyPlayerListener
import unnamed.ProfileStyler
import unnamed.ProfileHost
import unnamed.ScreenViews
import unnamed.sendRoomLike
import unnamed.TouchDoramaTask
import unnamed.WatchPartyClickListener
import unnamed.runWatchPartyJoin
import unnamed.watchPartyStartJob
import unnamed.WatchPartySyncLoop
import unnamed.WatchThemes
import android.graphics.drawable.ColorDrawable
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * One screen instance per room. The companion functions take the activity as a parameter and read
 * and write its public fields directly, so those fields are the shared state between the activity,
 * the listeners and the sync loop.
 */
class WatchPartyActivity : ProfileHost() {

    lateinit var binding: ScreenViews
    lateinit var player: ExoPlayer
    /**
     * Room code. It stays null until joinOrCreateRoom succeeds. While it is null, shareRoom does
     * nothing, onLikeTapped sends nothing and onDestroy does not leave the room.
     */
    var room: String? = null
    /**
     * True when the server says this user is the host. With isSys it decides whether the player
     * controller is shown and whether applyState drives this player's position.
     */
    @JvmField var host = false
    /**
     * Set from state.sys == 1. A system room keeps even its host in follower mode: no controller,
     * and the position comes from the server.
     */
    var isSys = false
    var key: String? = null
    /**
     * Slug that loadMedia last accepted. It is set before the source is fetched, so a later call
     * with the same slug returns early even when that load failed.
     */
    var slug: String? = null
    /**
     * When blank, or when contentId is not positive, loadMedia takes the series path. Otherwise it
     * fetches the episode with this kind and contentId.
     */
    var contentKind: String? = null
    var contentId = 0
    @JvmField var created = 0L
    @JvmField var memberCount = 0
    var lastTickMs = 0L
    var syncJob: Job? = null
    /**
     * Room like total from the previous snapshot, or -1 before the first one. onLikeTapped counts
     * a negative value as 0.
     */
    @JvmField var lastLikes = -1
    /**
     * Likes tapped on this device since the last snapshot. applyState subtracts them so the user's
     * own taps are not shown again as remote hearts, then resets the count.
     */
    var tapCount = 0
    /**
     * Member uids from the previous snapshot. An empty set means there is no previous list, so no
     * "joined" pills are posted.
     */
    val knownUids = HashSet<Int>()
    /**
     * Per-uid like counts from the previous likesTop. They are compared to find the biggest recent
     * gainer; entries are updated but never removed.
     */
    val likesByUid = HashMap<Int, Int>()
    var hasLikesBaseline = false
    @JvmField var isMod = false
    @JvmField var hostUid = 0
    @JvmField var mutedUids = HashSet<Int>()
    /**
     * 1 forces portrait, 2 forces sensor landscape, and any other value lets
     * applyRequestedOrientation choose from the content kind.
     */
    @JvmField var orientationMode = 0
    /**
     * Video size (set outside the lines shown here) and the zoom factor. updateBandsEffect uses
     * them to work out how wide the side bars beside a fitted video are.
     */
    var videoWidth = 0
    var videoHeight = 0
    var zoomFactor = 1f
    var themeKey = "neon"
    /**
     * Slug whose title the marquee shows now. It stops updateNowPlayingTitle from rebuilding for
     * the same slug on every snapshot.
     */
    var currentTitleSlug: String? = null
    var marqueeAnimator: ValueAnimator? = null
    @JvmField var likesTop: List<WatchMember> = emptyList()
    @JvmField var members: List<WatchMember> = emptyList()
    /**
     * Last member signature built in applyState. The member tiles are rebuilt only when the
     * signature differs.
     */
    var lastMembersSig = ""
    var hostAvatarLoaded = false
    var followOnly = false
    /**
     * Uids the user follows. Null means not loaded yet, and applyChatVisibility then shows every
     * row.
     */
    var followedUids: HashSet<Int>? = null
    var followFetchStarted = false
    /**
     * Slug that last added a "now watching" row to the chat. It is kept apart from
     * currentTitleSlug, which is reset for unknown titles, so coming back to the same slug does
     * not add the row twice.
     */
    var timelineSlug: String? = null
    var chatSince = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display awake for as long as the window is shown during playback.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Inflated without a parent, so the root's own layout params are not used. The root is
        // then cast to FrameLayout when the binding is built.
        val v = layoutInflater.inflate(R.layout.activity_watch_party, null, false)

        // Looks up a required child view and fails with the missing id's resource name
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(v, id)
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))

        val wpActBars = requireView<TextView>(R.id.wpActBars)
        val wpActGift = requireView<TextView>(R.id.wpActGift)
        val wpActTrophy = requireView<TextView>(R.id.wpActTrophy)
        val wpAgeSeal = requireView<TextView>(R.id.wpAgeSeal)
        val wpBack = requireView<ImageView>(R.id.wpBack)
        val wpCatChip = requireView<TextView>(R.id.wpCatChip)
        val wpChangeMedia = requireView<LinearLayout>(R.id.wpChangeMedia)
        val wpChatBox = requireView<LinearLayout>(R.id.wpChatBox)
        val wpChatScroll = requireView<ScrollView>(R.id.wpChatScroll)
        val wpChatTitle = requireView<TextView>(R.id.wpChatTitle)
        val wpColMain = requireView<LinearLayout>(R.id.wpColMain)
        val wpColSocial = requireView<LinearLayout>(R.id.wpColSocial)
        val wpDubChip = requireView<TextView>(R.id.wpDubChip)
        val wpEndRoom = requireView<GlassButtonView>(R.id.wpEndRoom)
        val wpHdrLive = requireView<TextView>(R.id.wpHdrLive)
        val wpHeader = requireView<LinearLayout>(R.id.wpHeader)
        val wpHearts = requireView<FrameLayout>(R.id.wpHearts)
        val wpHostBar = requireView<LinearLayout>(R.id.wpHostBar)
        val wpHostEmoji = requireView<TextView>(R.id.wpHostEmoji)
        val wpHostImg = requireView<ImageView>(R.id.wpHostImg)
        val wpHostSub = requireView<TextView>(R.id.wpHostSub)
        val wpHostTitle = requireView<TextView>(R.id.wpHostTitle)
        val wpInput = requireView<EditText>(R.id.wpInput)
        val wpInvite = requireView<GlassButtonView>(R.id.wpInvite)
        val wpInviteCircle = requireView<LinearLayout>(R.id.wpInviteCircle)
        val wpLikeBtn = requireView<FrameLayout>(R.id.wpLikeBtn)
        val wpLikeCount = requireView<TextView>(R.id.wpLikeCount)
        val wpLiveDot = requireView<PulseDotView>(R.id.wpLiveDot)
        val wpLiveLabel = requireView<TextView>(R.id.wpLiveLabel)
        val wpMarqueeBar = requireView<LinearLayout>(R.id.wpMarqueeBar)
        val wpMarqueeChips = requireView<LinearLayout>(R.id.wpMarqueeChips)
        val wpMarqueeTitle = requireView<TextView>(R.id.wpMarqueeTitle)
        val wpMembers = requireView<LinearLayout>(R.id.wpMembers)
        val wpMembersLabel = requireView<TextView>(R.id.wpMembersLabel)
        val wpMuteAll = requireView<TextView>(R.id.wpMuteAll)
        val wpNeonFrame = requireView<NeonFrameView>(R.id.wpNeonFrame)
        val wpPlayer = requireView<PlayerView>(R.id.wpPlayer)
        val wpPlayerBox = requireView<FrameLayout>(R.id.wpPlayerBox)
        val wpPlayerClip = requireView<FrameLayout>(R.id.wpPlayerClip)
        val wpRank = requireView<LinearLayout>(R.id.wpRank)
        val wpRankCard = requireView<LinearLayout>(R.id.wpRankCard)
        val wpRankLabel = requireView<TextView>(R.id.wpRankLabel)
        // Only checked for presence: the layout must contain it, but the binding takes no
        // reference to it.
        requireView<TextView>(R.id.wpRankPos)
        val wpRankPts = requireView<TextView>(R.id.wpRankPts)
        val wpRoomCode = requireView<TextView>(R.id.wpRoomCode)
        val wpRootCol = requireView<LinearLayout>(R.id.wpRootCol)
        val wpRotate = requireView<LinearLayout>(R.id.wpRotate)
        val wpRotateIcon = requireView<TextView>(R.id.wpRotateIcon)
        val wpRotateLabel = requireView<TextView>(R.id.wpRotateLabel)
        val wpSend = requireView<ImageView>(R.id.wpSend)
        val wpSettings = requireView<TextView>(R.id.wpSettings)
        val wpShare = requireView<TextView>(R.id.wpShare)
        val wpSideFx = requireView<WpSideGlowView>(R.id.wpSideFx)
        val wpStatus = requireView<TextView>(R.id.wpStatus)
        val wpTabAll = requireView<TextView>(R.id.wpTabAll)
        val wpTabFollow = requireView<TextView>(R.id.wpTabFollow)
        val wpTitle = requireView<TextView>(R.id.wpTitle)
        val wpViewers = requireView<TextView>(R.id.wpViewers)
        // Arguments are positional and must follow ScreenViews' constructor order. The root must
        // really be a FrameLayout, or the cast throws.
        binding = ScreenViews(
            v as FrameLayout, wpActBars, wpActGift, wpActTrophy, wpAgeSeal, wpBack, wpCatChip,
            wpChangeMedia, wpChatBox, wpChatScroll, wpChatTitle, wpColMain, wpColSocial, wpDubChip,
            wpEndRoom, wpHdrLive, wpHeader, wpHearts, wpHostBar, wpHostEmoji, wpHostImg, wpHostSub,
            wpHostTitle, wpInput, wpInvite, wpInviteCircle, wpLikeBtn, wpLikeCount, wpLiveDot,
            wpLiveLabel, wpMarqueeBar, wpMarqueeChips, wpMarqueeTitle, wpMembers, wpMembersLabel,
            wpMuteAll, wpNeonFrame, wpPlayer, wpPlayerBox, wpPlayerClip, wpRank, wpRankCard,
            wpRankLabel, wpRankPts, wpRoomCode, wpRootCol, wpRotate, wpRotateIcon, wpRotateLabel,
            wpSend, wpSettings, wpShare, wpSideFx, wpStatus, wpTabAll, wpTabFollow, wpTitle, wpViewers
        )
        setContentView(binding.root)

        // The animated background is decoration. Any failure while setting it is swallowed so the
        // screen still opens.
        try {
            val content = findViewById<ViewGroup>(android.R.id.content)
            content?.getChildAt(0)?.let { rootChild ->
                val bg = AnimatedBackgroundDrawable(this)
                rootChild.background = bg
                rootChild.post(DispatchRunnable(rootChild, 23, bg))
            }
        } catch (_: Exception) {}

        // Each view gets its own WatchPartyClickListener with a distinct integer. Code 8 is not
        // given here; joinOrCreateRoom gives it to wpChangeMedia once the host flag is known.
        binding.wpBack.setOnClickListener(WatchPartyClickListener(this, 0))
        binding.wpSend.setOnClickListener(WatchPartyClickListener(this, 15))
        binding.wpInvite.setOnClickListener(WatchPartyClickListener(this, 16))
        binding.wpShare.setOnClickListener(WatchPartyClickListener(this, 1))
        binding.wpSettings.setOnClickListener(WatchPartyClickListener(this, 2))
        binding.wpLikeBtn.setOnClickListener(WatchPartyClickListener(this, 3))
        binding.wpRotate.setOnClickListener(WatchPartyClickListener(this, 4))
        binding.wpInviteCircle.setOnClickListener(WatchPartyClickListener(this, 5))
        binding.wpRankCard.setOnClickListener(WatchPartyClickListener(this, 6))
        binding.wpActTrophy.setOnClickListener(WatchPartyClickListener(this, 7))
        binding.wpActGift.setOnClickListener(WatchPartyClickListener(this, 9))
        binding.wpActBars.setOnClickListener(WatchPartyClickListener(this, 10))
        // The three action icons run the same 2600 ms loop started 0, 350 and 700 ms apart, so
        // they bob out of step.
        bounceView(binding.wpActTrophy, 0L)
        bounceView(binding.wpActGift, 350L)
        bounceView(binding.wpActBars, 700L)
        binding.wpEndRoom.setOnClickListener(WatchPartyClickListener(this, 11))
        binding.wpMuteAll.setOnClickListener(WatchPartyClickListener(this, 12))
        binding.wpTabAll.setOnClickListener(WatchPartyClickListener(this, 13))
        binding.wpTabFollow.setOnClickListener(WatchPartyClickListener(this, 14))

        // Picks the first layout from the current orientation. onConfigurationChanged repeats this
        // on each rotation the activity receives.
        applyLayoutMode(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)

        // The saved theme is applied with persist = false, so the value just read is not written
        // back.
        val savedTheme = getSharedPreferences("wp_prefs", 0).getString("room_theme", "neon")
        applyTheme(savedTheme ?: "neon", false)

        // Entrance animation: the header drops in from 16dp above, the player box grows from 94%
        // with an overshoot after 80 ms, and the social column rises 24dp after 140 ms.
        val dpOff = -dp(16).toFloat()
        binding.wpHeader.translationY = dpOff
        binding.wpHeader.alpha = 0f
        binding.wpHeader.animate().translationY(0f).alpha(1f).setDuration(340L)
            .setInterpolator(DecelerateInterpolator()).start()

        binding.wpPlayerBox.scaleX = 0.94f
        binding.wpPlayerBox.scaleY = 0.94f
        binding.wpPlayerBox.alpha = 0f
        binding.wpPlayerBox.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(420L)
            .setInterpolator(OvershootInterpolator(1.2f)).setStartDelay(80L).start()

        val riseOff = dp(24).toFloat()
        binding.wpColSocial.translationY = riseOff
        binding.wpColSocial.alpha = 0f
        binding.wpColSocial.animate().translationY(0f).alpha(1f).setDuration(380L)
            .setInterpolator(DecelerateInterpolator()).setStartDelay(140L).start()

        // Media is fetched through the app's shared OkHttp client with a fixed user agent.
        // DefaultMediaSourceFactory then picks the stream format from the URI.
        val http = OkHttpDataSource.Factory(Api.http)
        http.setUserAgent("Mozilla/5.0")
        val builder = ExoPlayer.Builder(this)
        builder.setMediaSourceFactory(DefaultMediaSourceFactory(http))
        player = builder.build()
        binding.wpPlayer.player = player
        player.addListener(PartyPlayerListener(this))

        // The side bars depend on the clip's size, so they are recomputed after every layout pass,
        // including rotations.
        binding.wpPlayerClip.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateBandsEffect()
        }

        // The start job runs in lifecycleScope, so it is cancelled with the activity.
        lifecycleScope.launch { watchPartyStartJob(this@WatchPartyActivity) }
    }

    /**
     * Loads one title into the player. A null, blank or repeated slug is ignored. Without
     * contentKind and a positive contentId, it asks the series service for the file and plays
     * Api.playUrl(file, room). Otherwise it fetches the episode: it needs ok == 1 and a non-blank
     * src, and prefixes a relative src with Api.BASE. For example, "hls/ep1.m3u8" becomes Api.BASE
     * + "hls/ep1.m3u8". Any failure posts the system pill in the chat instead of throwing.
     */
    suspend fun loadMedia(slug: String?) {
        if (slug == null || slug.isBlank() || slug == this.slug) return
        this.slug = slug
        // The title and orientation are updated before the network call, because the orientation
        // rule reads the new slug.
        updateNowPlayingTitle(slug)
        applyRequestedOrientation()
        // Posted so the side bars are measured after any layout change the orientation request
        // causes.
        binding.wpPlayerClip.post { updateBandsEffect() }
        val kind = contentKind
        if (kind == null || kind.isBlank() || contentId <= 0) {
            // A thrown error and a missing file are handled the same way: post the pill and return
            // without touching the player.
            val file = try {
                Api.service.serie(slug).f
            } catch (_: Exception) {
                null
            } ?: run {
                addSystemPill("✨ A fonte piscou agora — o robô já viu, volta já já 💛")
                return
            }
            player.setMediaItem(MediaItem.fromUri(Api.playUrl(file, room)))
            player.prepare()
            player.playWhenReady = true
            lifecycleScope.launch { TouchDoramaTask(slug) }
            return
        }
        val resp = try {
            Api.service.doramaEp(id = contentId, key = kind)
        } catch (_: Exception) {
            null
        }
        var src = resp?.src
        if (resp != null && resp.ok == 1 && src != null && !src.isBlank()) {
            if (!src.startsWith("http://") && !src.startsWith("https://")) {
                // Api.BASE is joined directly to src, so it must already end where a path can
                // begin.
                src = Api.BASE + src
            }
            player.setMediaItem(MediaItem.fromUri(src))
            player.prepare()
            player.playWhenReady = true
            lifecycleScope.launch { TouchDoramaTask(slug) }
            return
        }
        addSystemPill("✨ A fonte piscou agora — o robô já viu, volta já já 💛")
    }

    /**
     * Decision order: mode 1 gives portrait and mode 2 gives sensor landscape. Otherwise the kinds
     * "filmes", "series" and "canais" give sensor landscape. With no kind at all, the slug must
     * appear in TitleCatalog's "filmes" list to get landscape. Any other non-null kind stays
     * portrait.
     */
    fun applyRequestedOrientation() {
        var orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (orientationMode != 1) {
            if (orientationMode != 2) {
                val current = slug
                if (contentKind != "filmes" && contentKind != "series" && contentKind != "canais") {
                    if (contentKind == null && current != null) {
                        val list = TitleCatalog.slugsByCategory["filmes"]
                        if (list != null && list.contains(current)) {
                            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        }
                    }
                } else {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }
        requestedOrientation = orientation
    }

    /**
     * In landscape the columns sit side by side in a 1.35:1 weight split, about 57% for the player
     * column, and the player box fills the column height. In portrait the player box is a fixed
     * 240dp and the social column takes the remaining height through its weight.
     */
    fun applyLayoutMode(landscape: Boolean) {
        if (landscape) {
            binding.wpRootCol.orientation = LinearLayout.HORIZONTAL
            binding.wpColMain.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.35f)
            binding.wpColSocial.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
            val boxParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            boxParams.leftMargin = dp(10)
            boxParams.rightMargin = dp(6)
            boxParams.topMargin = dp(8)
            boxParams.bottomMargin = dp(8)
            binding.wpPlayerBox.layoutParams = boxParams
        } else {
            binding.wpRootCol.orientation = LinearLayout.VERTICAL
            binding.wpColMain.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.wpColSocial.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            val boxParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240))
            boxParams.leftMargin = dp(10)
            boxParams.rightMargin = dp(10)
            boxParams.topMargin = dp(8)
            boxParams.bottomMargin = dp(4)
            binding.wpPlayerBox.layoutParams = boxParams
        }
        // The layout params were replaced, not edited in place, so a new pass is requested on the
        // root to apply them.
        binding.wpRootCol.requestLayout()
    }

    /**
     * Applies a theme by key and falls back to the first entry for unknown keys, so
     * WatchThemes.list must not be empty. It repaints the frame, the side glow, the labels and the
     * tabs, recolours existing "now watching" rows in the chat, and saves the key only when
     * persist is true.
     */
    fun applyTheme(name: String, persist: Boolean) {
        val theme = WatchThemes.list.firstOrNull { it.key == name } ?: WatchThemes.list[0]
        themeKey = theme.key
        val frame = binding.wpNeonFrame
        val color = theme.color
        frame.strokeColor = color
        val secondary = theme.secondaryColor
        frame.glowColor = secondary
        // The channels are taken by bit shifts, so the colour's alpha byte is ignored.
        val red = (color shr 16) and 0xff
        val green = (color shr 8) and 0xff
        val blue = color and 0xff
        // Moves each channel 78% of the way toward white. For example, red 32 gives 32 + (223 ×
        // 0.78 = 173.94 → 173) = 205.
        frame.trailColor = Color.argb(
            255,
            ((255 - red) * 0.78f).toInt() + red,
            ((255 - green) * 0.78f).toInt() + green,
            ((255 - blue) * 0.78f).toInt() + blue
        )
        frame.invalidate()
        val glow = binding.wpSideFx
        glow.primaryColor = color
        glow.accentColor = secondary
        // The same mix at 75%. Red 32 gives 32 + 167 = 199.
        glow.glowColor = Color.argb(
            255,
            red + ((255 - red) * 0.75f).toInt(),
            green + ((255 - green) * 0.75f).toInt(),
            blue + ((255 - blue) * 0.75f).toInt()
        )
        glow.invalidate()
        binding.wpLiveDot.setDotColor(color)
        binding.wpLiveLabel.setTextColor(color)
        binding.wpTitle.setTextColor(Color.WHITE)
        binding.wpTitle.setShadowLayer(14f, 0f, 0f, color)
        binding.wpChatTitle.setTextColor(color)
        binding.wpChatTitle.setShadowLayer(10f, 0f, 0f, color)
        (binding.wpHdrLive.background.mutate() as? GradientDrawable)?.setColor(color)
        binding.wpMembersLabel.setTextColor(color)
        binding.wpMembersLabel.setShadowLayer(8f, 0f, 0f, color)
        binding.wpRankLabel.setTextColor(color)
        refreshTabStyles()
        val childCount = binding.wpChatBox.childCount
        for (i in 0 until childCount) {
            val row = binding.wpChatBox.getChildAt(i) as? LinearLayout
            // "Now watching" rows are found by the "timeline" tag. Child 0 is the accent bar, and
            // child 1 is the text that keeps the raw title in its own tag for rebuilding the
            // spans.
            if (row != null && row.tag == "timeline") {
                row.getChildAt(0)?.setBackgroundColor(color)
                val text = row.getChildAt(1) as? TextView
                if (text != null) {
                    val title = text.tag as? String
                    if (title != null) setWatchingText(text, title, color)
                }
            }
        }
        refreshMarqueeStyle()
        if (persist) {
            getSharedPreferences("wp_prefs", 0).edit().putString("room_theme", theme.key).apply()
        }
    }

    /**
     * Converts dp to pixels and truncates. For example, 10dp at density 2.75 gives 27 px.
     */
    fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    /**
     * Loops forever with keyframes 0 → 6dp up → 0 → 3dp down → 0. Each call starts its own
     * animator.
     */
    fun bounceView(view: View, startDelay: Long) {
        val density = resources.displayMetrics.density
        ObjectAnimator.ofFloat(
            view,
            "translationY",
            0f,
            -6f * density,
            0f,
            3f * density,
            0f
        ).apply {
            duration = 2600L
            repeatCount = ObjectAnimator.INFINITE
            this.startDelay = startDelay
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * Shows the invite dialog first, then fills it in the background with loadFollowing. The
     * dialog gets the list, the empty label and the spinner to work with.
     */
    fun showInviteDialog() {
        val content =
            layoutInflater.inflate(R.layout.dialog_wp_invite, null)
        val list = content.findViewById<LinearLayout>(R.id.wpInviteList)
        val empty = content.findViewById<TextView>(R.id.wpInviteEmpty)
        val progress = content.findViewById<ProgressBar>(R.id.wpInviteLoading)
        val byCode = content.findViewById<TextView>(R.id.wpInviteByCode)
        val dialog: Dialog =
            AlertDialog.Builder(this).setView(content).create()
        dialog.window?.let {
            // A transparent window background, so only the layout's own background shows.
            it.setBackgroundDrawable(ColorDrawable(0))
        }
        byCode.setOnClickListener(ClickHandler(dialog, 4, this))
        dialog.show()
        lifecycleScope.launch { loadFollowing(progress, empty, this@WatchPartyActivity, list) }
    }

    /**
     * Exactly one tab is styled as selected, always the one matching followOnly.
     */
    fun refreshTabStyles() {
        val theme = WatchThemes.list.firstOrNull { it.key == themeKey } ?: WatchThemes.list[0]
        styleTab(this, theme, binding.wpTabAll, !followOnly)
        styleTab(this, theme, binding.wpTabFollow, followOnly)
    }

    /**
     * Repaints the title glow and the first layer of its background as a three-stop gradient:
     * primary, the 50/50 blend, then secondary. The shine is restarted only while the title is
     * visible, so a hidden title does not get an animator.
     */
    fun refreshMarqueeStyle() {
        val theme = WatchThemes.list.firstOrNull { it.key == themeKey } ?: WatchThemes.list[0]
        val color = theme.color
        binding.wpMarqueeTitle.setShadowLayer(14f, 0f, 0f, color)
        val layers = binding.wpMarqueeTitle.background.mutate() as? LayerDrawable
        val gradient = layers?.getDrawable(0) as? GradientDrawable
        if (gradient != null) {
            val secondary = theme.secondaryColor
            gradient.setColors(intArrayOf(theme.color, ColorUtils.blendARGB(theme.color, secondary, 0.5f), secondary))
        }
        if (binding.wpMarqueeTitle.visibility == View.VISIBLE) {
            startMarqueeShine()
        }
    }

    /**
     * Cancelling first lets rapid taps restart the pop from 1.4× instead of stacking animations.
     */
    fun pulseLikeButton() {
        binding.wpLikeCount.animate().cancel()
        binding.wpLikeCount.scaleX = 1.4f
        binding.wpLikeCount.scaleY = 1.4f
        binding.wpLikeCount.animate().scaleX(1f).scaleY(1f).setDuration(240L)
            .setInterpolator(OvershootInterpolator(3.0f)).start()
    }

    /**
     * Builds a 22dp avatar for the rank strip and dialog. With avatar "photo" it loads the user's
     * picture, and the URL includes avatarV (0 when missing), so a new version gets a new Glide
     * cache entry. Any other value is shown as its emoji.
     */
    fun makeLikerAvatar(m: WatchMember): View {
        val lp = LinearLayout.LayoutParams(dp(22), dp(22)).apply { marginEnd = dp(3) }
        return if (m.avatar == "photo") {
            ImageView(this).apply {
                layoutParams = lp
                scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this)
                    .load(
                        "${Api.BASE}api/avatar.php?u=${m.uid}&v=${m.avatarV ?: 0L}"
                    )
                    .circleCrop()
                    .placeholder(R.color.surface)
                    .into(this)
            }
        } else {
            TextView(this).apply {
                layoutParams = lp
                gravity = Gravity.CENTER
                text = ProfileStyler.emojiFor(m.avatar)
                textSize = 13f
            }
        }
    }

    /**
     * Switching to the current mode only restyles the tabs. The first time follow-only is turned
     * on, it starts one loadFollowingIds fetch. followFetchStarted blocks more fetches even while
     * followedUids is still null, and the chat rows are re-filtered at once.
     */
    fun setFollowMode(on: Boolean) {
        if (followOnly == on) {
            refreshTabStyles(); return
        }
        followOnly = on
        refreshTabStyles()
        if (on && followedUids == null && !followFetchStarted) {
            followFetchStarted = true
            lifecycleScope.launch { loadFollowingIds(this@WatchPartyActivity) }
        }
        refreshChatVisibility()
    }

    /**
     * Builds a share text with the room code and, when the catalog has the current title, its
     * name. If the share chooser cannot be started, the code is shown in a toast instead.
     */
    fun shareRoom() {
        val code = room ?: return
        val slug = slug
        val poster = slug?.let { TitleCatalog.titlesBySlug[it] }?.title
        val text = when {
            poster.isNullOrBlank() ->
                "Tô com uma sala AO VIVO no CineBox! 🍿🔥\n"
            else ->
                "Tô assistindo \"$poster\" AO VIVO no CineBox! 🍿🔥\n"
        } + "🎁 Entra que você assiste DE GRAÇA comigo, sem pagar nada.\n" +
                "Sala $code — toca pra entrar agora:\n" +
                "https://cinebox.example/open.php?room=$code"
        try {
            startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, text),
                    "Chamar pra sala"
                )
            )
        } catch (_: Exception) {
            showToast("Código da sala: $code")
        }
    }

    /**
     * Ranks from likesTop as it was at the last snapshot. Only members with likes are listed, at
     * most ten. The first three get medals and the rest get "#n"; for example, index 3 shows "#4".
     */
    fun showRankDialog() {
        val ranked = likesTop.filter { it.likes > 0 }
        if (ranked.isEmpty()) {
            showToast("Ainda não tem likes na sala — manda o primeiro ❤️")
            return
        }
        val t = WatchThemes.list.firstOrNull { it.key == themeKey } ?: WatchThemes.list[0]
        val col = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dp(20), dp(16), dp(20), dp(14))
            background = ContextCompat.getDrawable(
                this@WatchPartyActivity, R.drawable.wp_dialog_bg
            )
        }
        col.addView(TextView(this).apply {
            text = "🏆 RANK DA SALA"
            setTextColor(t.color)
            textSize = 14f
            setTypeface(typeface, Typeface.BOLD)
            letterSpacing = 0.08f
            setShadowLayer(10f, 0f, 0f, t.color)
        })
        col.addView(TextView(this).apply {
            text = "Quem mais mandou coração ❤️"
            setTextColor(-6645094)
            textSize = 11f
            setPadding(0, dp(2), 0, dp(10))
        })
        val medals = arrayOf("🥇", "🥈", "🥉")
        ranked.take(10).forEachIndexed { i, m ->
            col.addView(LinearLayout(this).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(0, dp(6), 0, dp(6))
                addView(TextView(this@WatchPartyActivity).apply {
                    text = medals.getOrNull(i) ?: "#${i + 1}"
                    textSize = if (i < 3) 16f else 12f
                    setTextColor(Color.WHITE)
                    layoutParams = LinearLayout.LayoutParams(
                        dp(30), ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                })
                addView(makeLikerAvatar(m))
                addView(TextView(this@WatchPartyActivity).apply {
                    text = memberDisplayName(m)
                    setTextColor(ProfileStyler.nameColor(m.role, !m.frame.isNullOrEmpty()))
                    textSize = 13f
                    setTypeface(typeface, Typeface.BOLD)
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    layoutParams = LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
                    ).apply { leftMargin = dp(8) }
                })
                addView(TextView(this@WatchPartyActivity).apply {
                    text = "❤ " + formatCount(m.likes)
                    setTextColor(-50326)
                    textSize = 12f
                    setTypeface(typeface, Typeface.BOLD)
                })
            })
        }
        val dialog: Dialog =
            AlertDialog.Builder(this).setView(col).create()
        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(0))
        }
        dialog.show()
    }

    /**
     * Floats one heart over the hearts layer. With an avatar emoji it is shown above the heart.
     * One random r picks the tint by thirds, the horizontal start between 60% and 90% of the
     * width, and the size of a plain heart between 18 and 30sp. For example, r = 0.5 gives the
     * second tint, x at 75% of the width and 24sp.
     */
    fun spawnHeart(avatar: String?) {
        val layer = binding.wpHearts
        val width = layer.width
        val height = layer.height
        // Nothing is spawned before the layer has been measured.
        if (height <= 0) return
        val r = Math.random().toFloat()
        val tint = when {
            r < 0.33f -> -50326
            r < 0.66f -> -59580
            else -> -5232897
        }
        val heart = if (avatar != null) {
            LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                addView(TextView(this@WatchPartyActivity).apply {
                    text = avatar
                    textSize = 15f
                    alpha = 0.82f
                    gravity = Gravity.CENTER
                })
                addView(TextView(this@WatchPartyActivity).apply {
                    text = "❤"
                    textSize = 22f
                    setTextColor(tint)
                })
            }
        } else {
            TextView(this).apply {
                text = "❤"
                textSize = 12f * r + 18f
                setTextColor(tint)
            }
        }
        layer.addView(heart, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        heart.x = (r * 0.3f + 0.6f) * width
        heart.y = (height - dp(24)).toFloat()
        heart.alpha = 0f
        // Sideways drift of up to ±45dp and a rise time of 1500–2200 ms. The heart fades in over
        // 150 ms and fades out over the rest.
        val drift = (Math.random().toFloat() - 0.5f) * dp(90)
        val rise = (Math.random() * 700).toLong() + 1500L
        heart.animate().alpha(1f).setDuration(150L).start()
        ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f).apply {
            startDelay = 150L
            duration = rise - 150L
            interpolator = DecelerateInterpolator()
            start()
        }
        // It rises 72% of the layer height and is removed at the end, so hearts do not pile up in
        // the layer.
        heart.animate()
            .translationYBy(-(height * 0.72f))
            .translationXBy(drift)
            .setDuration(rise)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction { layer.removeView(heart) }
            .start()
    }

    /**
     * Puts a moving gradient shader on the title's paint. The work is posted so the width is
     * measured; an unmeasured title gets no shine.
     */
    fun startMarqueeShine() {
        marqueeAnimator?.cancel()
        val theme = WatchThemes.list.firstOrNull { it.key == themeKey } ?: WatchThemes.list[0]
        val title: View = binding.wpMarqueeTitle
        title.post {
            // A light band sweeps across the title text in the theme colour, over and over.
            val tv = binding.wpMarqueeTitle
            val w = tv.width.toFloat()
            if (w <= 0f) return@post
            // The band is a third of the title's width and white at both ends. CLAMP keeps the
            // text white outside the band.
            val shine = android.graphics.LinearGradient(0f, 0f, w / 3f, 0f,
                intArrayOf(Color.WHITE, theme.color, Color.WHITE), null, android.graphics.Shader.TileMode.CLAMP)
            val matrix = android.graphics.Matrix()
            tv.paint.shader = shine
            // Cancelled again inside the post, because another call may have started an animator
            // between the outer cancel and this run.
            marqueeAnimator?.cancel()
            // Moves from -w/3 to w, so each pass starts and ends with the band fully off the text.
            marqueeAnimator = ValueAnimator.ofFloat(-w / 3f, w).apply {
                duration = 2200L
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener { anim ->
                    matrix.setTranslate(anim.animatedValue as Float, 0f)
                    shine.setLocalMatrix(matrix)
                    tv.invalidate()
                }
                start()
            }
        }
    }

    /**
     * Adds a centred notice to the chat. It has no uid tag, so applyChatVisibility always shows it
     * in follow-only mode.
     */
    fun addSystemPill(text: String) {
        binding.wpChatBox.addView(TextView(this).apply {
            setText(text)
            setTextColor(-16181)
            textSize = 11f
            gravity = Gravity.CENTER
            background = ContextCompat.getDrawable(
                this@WatchPartyActivity, R.drawable.wp_sys_pill
            )
            setPadding(
                dp(12), dp(5),
                dp(12), dp(5)
            )
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                topMargin = dp(5)
                bottomMargin = dp(3)
            }
        })
        // Posted so the scroll happens after the new row has been laid out and counts in the
        // content height.
        binding.wpChatScroll.post { binding.wpChatScroll.fullScroll(View.FOCUS_DOWN) }
    }

    /**
     * Updates the count on screen before the server replies. It shows the last known total plus
     * the local taps; for example, 10 plus three taps shows 13. It sends the like only when a room
     * is set.
     */
    fun onLikeTapped() {
        tapCount++
        spawnHeart(ProfileStyler.emojiFor(Session.user?.avatar))
        binding.wpLikeBtn.animate().cancel()
        binding.wpLikeBtn.scaleX = 1.28f
        binding.wpLikeBtn.scaleY = 1.28f
        binding.wpLikeBtn.animate().scaleX(1f).scaleY(1f).setDuration(280L)
            .setInterpolator(OvershootInterpolator(4.0f)).start()
        val base = if (lastLikes < 0) 0 else lastLikes
        binding.wpLikeCount.text = formatCount(base + tapCount)
        pulseLikeButton()
        val room = room ?: return
        lifecycleScope.launch { sendRoomLike(room) }
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the title bar for a catalog slug. If the card is missing or has no title, it clears
     * currentTitleSlug, stops the shine and hides the title and chips.
     */
    fun updateNowPlayingTitle(slug: String?) {
        if (slug == null || slug.isBlank() || slug == currentTitleSlug) return
        val card = TitleCatalog.titlesBySlug[slug]
        if (card != null) {
            val name = card.title
            if (name != null && !name.isBlank()) {
                currentTitleSlug = slug

                // Adds a "now watching" row to the chat once per slug change. The row's tag, its
                // bar child and its text child with the title in its tag are what applyTheme looks
                // for.
                if (slug != timelineSlug) {
                    timelineSlug = slug
                    val label = card.title ?: ""
                    if (label.isNotBlank()) {
                        val t = WatchThemes.list.firstOrNull { it.key == themeKey } ?: WatchThemes.list[0]
                        val conn = LinearLayout(this).apply {
                            orientation = LinearLayout.HORIZONTAL
                            gravity = Gravity.CENTER_VERTICAL
                            tag = "timeline"
                            setPadding(dp(9), dp(7), dp(9), dp(7))
                            background = GradientDrawable().apply {
                                cornerRadius = dp(9).toFloat(); setColor(0x0FFFFFFF)
                            }
                            addView(View(this@WatchPartyActivity).apply { setBackgroundColor(t.color) },
                                LinearLayout.LayoutParams(dp(3), LinearLayout.LayoutParams.MATCH_PARENT).apply {
                                    rightMargin = dp(9)
                                })
                            addView(TextView(this@WatchPartyActivity).apply {
                                setTextColor(Color.WHITE); textSize = 12.5f; tag = label
                                setWatchingText(this, label, t.color)
                            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                        }
                        binding.wpChatBox.addView(conn, LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                            topMargin = dp(5); bottomMargin = dp(3)
                        })
                        binding.wpChatScroll.post { binding.wpChatScroll.fullScroll(View.FOCUS_DOWN) }
                    }
                }
                binding.wpMarqueeTitle.visibility = View.VISIBLE
                binding.wpMarqueeTitle.text = card.title

                // Uses the genre name when one is known. Otherwise it splits the key on dashes and
                // spaces and capitalises each word, so "acao-e-aventura" becomes "Acao E
                // Aventura".
                val category = card.category?.takeUnless { it.isBlank() }
                val catLabel = if (category != null) {
                    TitleCatalog.genres[category]
                        ?: category.replace('-', ' ').split(' ')
                            .joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }
                } else null
                if (catLabel != null && !catLabel.isBlank()) {
                    binding.wpCatChip.visibility = View.VISIBLE
                    binding.wpCatChip.text = catLabel
                } else {
                    binding.wpCatChip.visibility = View.GONE
                }

                // The age seal is hidden when the normalised level is blank. Otherwise it is
                // coloured by level, with its own colour pair for "L", "18", "16"/"14" and
                // "12"/"10" and one more for anything else.
                val chip = ProfileStyler.normalizeLevel(card.age)
                if (chip.isBlank()) {
                    binding.wpAgeSeal.visibility = View.GONE
                } else {
                    binding.wpAgeSeal.visibility = View.VISIBLE
                    binding.wpAgeSeal.text = chip
                    val (bg, fg) = when (chip) {
                        "L" -> -14437285 to Color.WHITE
                        "18" -> -59580 to Color.WHITE
                        "16", "14" -> -34278 to Color.WHITE
                        "12", "10" -> -867813 to -14476798
                        else -> -11184811 to Color.WHITE
                    }
                    (binding.wpAgeSeal.background.mutate() as? GradientDrawable)?.setColor(bg)
                    binding.wpAgeSeal.setTextColor(fg)
                }

                val badge = card.badge
                if (badge != null && !badge.isBlank()) {
                    binding.wpDubChip.visibility = View.VISIBLE
                    binding.wpDubChip.text = badge.uppercase(Locale("pt", "BR"))
                    binding.wpDubChip.setTextColor(ProfileStyler.badgeTextColor(card.badge))
                } else binding.wpDubChip.visibility = View.GONE

                // The chips row is hidden when all three chips are gone, so it takes no space.
                val anyChip = binding.wpAgeSeal.visibility == View.VISIBLE ||
                        binding.wpCatChip.visibility == View.VISIBLE ||
                        binding.wpDubChip.visibility == View.VISIBLE
                binding.wpMarqueeChips.visibility = if (anyChip) View.VISIBLE else View.GONE

                refreshMarqueeStyle()
                val density = resources.displayMetrics.density
                binding.wpMarqueeBar.animate().cancel()
                binding.wpMarqueeBar.alpha = 1f
                binding.wpMarqueeTitle.animate().cancel()
                // Selection is switched off during the slide-in and switched on at its end, which
                // starts the TextView's marquee scrolling only once the title has settled.
                binding.wpMarqueeTitle.isSelected = false
                binding.wpMarqueeTitle.alpha = 0f
                binding.wpMarqueeTitle.translationX = -60f * density
                binding.wpMarqueeTitle.animate().alpha(1f).translationX(0f).setDuration(430L)
                    .setInterpolator(DecelerateInterpolator(2f))
                    .withEndAction {
                        if (binding.wpMarqueeTitle.visibility == View.VISIBLE) binding.wpMarqueeTitle.isSelected = true
                    }.start()
                binding.wpMarqueeChips.animate().cancel()
                binding.wpMarqueeChips.alpha = 0f
                binding.wpMarqueeChips.translationY = density * 10f
                binding.wpMarqueeChips.animate().alpha(1f).translationY(0f).setStartDelay(160L).setDuration(380L).start()
                startMarqueeShine()
                return
            }
        }
        currentTitleSlug = null
        marqueeAnimator?.cancel()
        binding.wpMarqueeTitle.visibility = View.GONE
        binding.wpMarqueeChips.visibility = View.GONE
    }

    /**
     * Works out the empty side width around a fitted video. Shown width = videoWidth × zoom /
     * videoHeight × clip height, and each side gets half of what is left. For example, a 1000×400
     * px clip with 1280×720 video at zoom 1 shows 711.1 px, leaving 144.4 px per side. Bars are
     * drawn only in RESIZE_MODE_FIT, and only when a side is wider than 14dp.
     */
    fun updateBandsEffect() {
        val cW = binding.wpPlayerClip.width.toFloat(); val cH = binding.wpPlayerClip.height.toFloat()
        var b = 0f
        if (videoWidth > 0 && videoHeight > 0 && cW > 0 && cH > 0) {
            if (binding.wpPlayer.resizeMode == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                val extra = ((cW - videoWidth * zoomFactor / videoHeight * cH) / 2f)
                if (extra > dp(14)) b = extra
            }
        }
        if (b > 0f) {
            binding.wpSideFx.setBands(b)
            if (binding.wpSideFx.alpha < 1f) {
                binding.wpSideFx.animate().cancel()
                binding.wpSideFx.animate().alpha(1f).setDuration(340L).start()
            }
        } else {
            // The bars are cleared only after the fade-out, so they stay drawn while they fade.
            if (binding.wpSideFx.alpha > 0f) {
                binding.wpSideFx.animate().cancel()
                binding.wpSideFx.animate().alpha(0f).setDuration(220L)
                    .withEndAction { binding.wpSideFx.setBands(0f) }.start()
            } else binding.wpSideFx.setBands(0f)
        }
    }

    fun refreshChatVisibility() {
        val col = binding.wpChatBox
        for (i in 0 until col.childCount) applyChatVisibility(col.getChildAt(i))
    }

    /**
     * Hides a row only when follow-only is on, the tag is a uid that is not the user's own, and
     * followedUids is loaded and lacks it. Rows without an Int tag always stay visible. For
     * example, with followed = {5}, a row tagged 7 is hidden.
     */
    fun applyChatVisibility(child: View) {
        val uid = child.tag as? Int
        val followed = followedUids
        child.visibility =
            if (!followOnly || uid == null || uid == currentUid() || followed?.contains(uid) != false) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyLayoutMode(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onDestroy() {
        super.onDestroy()
        syncJob?.cancel()
        // Closing the screen (back, or ending the room) leaves the room on the server; outside the
        // lifecycle scope, which is already cancelled here.
        val left = room
        if (isFinishing && left != null) kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            try { Api.service.wpLeave(csrf = Api.csrf ?: "", body = Api.json(mapOf("room" to left))) } catch (_: Exception) {}
        }
        // lateinit fields are read here. If onCreate failed early, reading them throws, and the
        // try blocks keep onDestroy from failing as well.
        try {
            binding.wpHeader.animate().cancel()
            binding.wpPlayerBox.animate().cancel()
            binding.wpColSocial.animate().cancel()
            binding.wpLikeCount.animate().cancel()
            binding.wpLikeBtn.animate().cancel()
            binding.wpRotateIcon.animate().cancel()
            binding.wpSideFx.animate().cancel()
            binding.wpMarqueeTitle.animate().cancel()
            binding.wpMarqueeChips.animate().cancel()
            marqueeAnimator?.cancel()
        } catch (_: Exception) {}
        try {
            player.release()
        } catch (_: Exception) {}
    }

    companion object {

        /**
         * No code shown here reads it.
         */
        @JvmField
        val NO_FLAGS = 0

        @JvmStatic
        fun formatDuration(secs: Long): String {
            val s = secs.coerceAtLeast(0L)
            return when {
                s < 60 -> "menos de 1 min"
                s < 3600 -> "${s / 60} min"
                s < 86400 -> {
                    val h = s / 3600
                    val m = (s % 3600) / 60
                    if (m <= 0) "$h h" else "$h h ${m} min"
                }
                else -> "${s / 86400} d"
            }
        }

        @JvmStatic
        fun formatCount(n: Int): String =
            if (n >= 1000) "%.1fk".format(n / 1000.0f).replace(".0k", "k").replace(",0k", "k") else n.toString()

        @JvmStatic
        fun currentUid(): Int = Session.user?.id ?: 0

        @JvmStatic
        fun memberDisplayName(m: WatchMember) = m.name ?: m.nick ?: "alguém"

        @JvmStatic
        fun styleTab(activity: WatchPartyActivity, theme: unnamed.WatchTheme, tab: TextView, selected: Boolean) {
            tab.setTextColor(if (selected) Color.WHITE else -4607818)
            val bg = GradientDrawable()
            bg.cornerRadius = activity.dp(18).toFloat()
            bg.setColor(if (selected) theme.color else 352321535)
            bg.setStroke(activity.dp(1), if (selected) 1728053247 else 872415231)
            tab.background = bg
        }

        @JvmStatic
        fun renderMediaResults(
            list: LinearLayout,
            context: WatchPartyActivity,
            activity: WatchPartyActivity,
            dialog: AlertDialog,
            query: String
        ) {
            list.removeAllViews()
            val needle = query.trim().lowercase()
            val results: List<Title> = if (needle.isEmpty()) {
                (TitleCatalog.titlesInCategory("em-alta") + TitleCatalog.titlesInCategory("filmes"))
                    .distinctBy { it.slug }
                    .take(40)
            } else {
                TitleCatalog.titles
                    .filter { (it.title ?: "").lowercase().contains(needle) }
                    .take(40)
            }
            // The "nothing found" label is the list's only child in this case, because the loop
            // below then has nothing to add.
            if (results.isEmpty()) {
                list.addView(TextView(context).apply {
                    text = "Nada encontrado."
                    setPadding(0, activity.dp(12), 0, 0)
                    setTextColor(-6645094)
                })
            }
            for (title in results) {
                list.addView(TextView(context).apply {
                    text = title.title ?: title.slug
                    setTextColor(Color.WHITE)
                    textSize = 15f
                    setPadding(activity.dp(6), activity.dp(12), activity.dp(6), activity.dp(12))
                    setOnClickListener(ClickListener3(activity, title, dialog, 10))
                })
            }
        }

        @JvmStatic
        fun renderThemeChips(row: LinearLayout, activity: WatchPartyActivity, context: WatchPartyActivity) {
            row.removeAllViews()
            for (theme in WatchThemes.list) {
                val selected = theme.key == activity.themeKey
                val chip = TextView(context)
                val label = SpannableString("● " + theme.label)
                val color = theme.color
                label.setSpan(ForegroundColorSpan(color), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                chip.text = label
                chip.textSize = 12f
                chip.setTypeface(chip.typeface, Typeface.BOLD)
                chip.setTextColor(if (selected) color else -1513240)
                if (selected) chip.setShadowLayer(12f, 0f, 0f, color)
                chip.setPadding(activity.dp(12), activity.dp(8), activity.dp(12), activity.dp(8))
                val bg = GradientDrawable()
                bg.cornerRadius = activity.dp(18).toFloat()
                bg.setColor(if (selected) (color and 0xffffff) or 0x28000000 else 352321535)
                bg.setStroke(activity.dp(if (selected) 2 else 1), if (selected) color else 872415231)
                chip.background = bg
                chip.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = activity.dp(7) }
                chip.setOnClickListener(ActionClickListener(activity, theme, row, context, 13))
                row.addView(chip)
            }
        }

        @JvmStatic
        fun setWatchingText(v: TextView, title: String, color: Int) {
            val full = "🎬 Agora assistindo: $title"
            v.text = SpannableString(full).apply {
                // 21 UTF-16 chars cover the prefix "🎬 Agora assistindo: " (the emoji counts as
                // two), so only the label is coloured and bold and the title stays plain.
                setSpan(ForegroundColorSpan(color), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        @JvmStatic
        fun addChatMessage(activity: WatchPartyActivity, msg: WatchMsg) {
            val row = activity.layoutInflater.inflate(R.layout.item_wp_msg, activity.binding.wpChatBox, false)
            ProfileStyler.bindAvatar(
                row.findViewById<ImageView>(R.id.cImg), row.findViewById<TextView>(R.id.cEmoji),
                msg.uid, msg.avatar, msg.avatarV, null, false, null
            )
            ProfileStyler.applyFrame(row.findViewById<ImageView>(R.id.cFrame)!!, msg.frame)
            row.findViewById<TextView>(R.id.cName).let { tv ->
                tv.text = msg.name ?: msg.nick ?: "?"
                tv.setTextColor(ProfileStyler.nameColor(msg.role, !msg.frame.isNullOrEmpty()))
                ProfileStyler.applyNameIcon(tv, msg.role, !msg.frame.isNullOrEmpty())
            }
            // ts is in seconds and is shown as HH:mm in the device's time zone. When ts is 0 or
            // less, the layout's time text is left unchanged.
            if (msg.ts > 0) row.findViewById<TextView>(R.id.cTime).text =
                DateFormat.format("HH:mm", Date(msg.ts * 1000)).toString()
            row.findViewById<TextView>(R.id.cText).text = msg.text
            row.setOnClickListener(ClickHandler(msg, 5, activity))
            row.tag = msg.uid
            // New rows are visible by default, so the filter is only applied when follow-only is
            // on.
            if (activity.followOnly) activity.applyChatVisibility(row)
            activity.binding.wpChatBox.addView(row)
            activity.binding.wpChatScroll.post { activity.binding.wpChatScroll.fullScroll(View.FOCUS_DOWN) }
        }

        @JvmStatic
        fun applyState(activity: WatchPartyActivity, state: WatchState) {
            val binding = activity.binding
            activity.host = state.isHost
            activity.isSys = state.sys == 1
            binding.wpPlayer.useController = activity.host && !activity.isSys
            binding.wpChangeMedia.visibility = if (activity.host) View.VISIBLE else View.GONE
            activity.isMod = state.isMod
            activity.hostUid = state.host
            activity.mutedUids = HashSet(state.muted)

            val code = activity.room ?: state.room ?: ""
            // The online count takes the larger of the server count and the listed members.
            val memberList = maxOf(state.count, state.members.size)
            activity.created = state.created
            activity.memberCount = memberList
            // Uptime appears only when both times are positive and in order. For example, created
            // 1000 and now 4600 gives " • Aberta há 1 h".
            val uptime = if (state.created > 0 && state.now > 0 && state.now >= state.created)
                " • Aberta há " + formatDuration(state.now - state.created) else ""
            binding.wpRoomCode.text = "Sala $code • $memberList online$uptime"
            binding.wpViewers.text = "👁 $memberList"
            val title = state.name?.trim().orEmpty()
            val newLabel = if (title.isEmpty()) "🎮 ASSISTINDO" else "🎮 ${title.uppercase()}"
            if (binding.wpTitle.text.toString() != newLabel) binding.wpTitle.text = newLabel

            val members = state.members
            val hostId = state.host
            // The signature covers uid, role, premium, frame, avatar, version, muted flag and
            // host. A name change alone does not rebuild the tiles.
            val mainSig = buildString {
                for (m in members) {
                    append(m.uid).append(',').append(m.role).append(',').append(m.premium).append(',')
                        .append(m.frame).append(',').append(m.avatar).append(',').append(m.avatarV).append(',')
                        .append(activity.mutedUids.contains(m.uid)).append('|')
                }
                append("h=").append(hostId)
            }
            if (mainSig != activity.lastMembersSig) {
                activity.lastMembersSig = mainSig
                binding.wpMembers.removeAllViews()
                for (m in members) {
                    val tile = activity.layoutInflater.inflate(R.layout.item_wp_member, binding.wpMembers, false)
                    ProfileStyler.bindAvatar(tile.findViewById<ImageView>(R.id.mImg), tile.findViewById<TextView>(R.id.mEmoji),
                        m.uid, m.avatar, m.avatarV, null, false, null)
                    ProfileStyler.applyFrame(tile.findViewById<ImageView>(R.id.mFrame)!!, m.frame)
                    val badge = tile.findViewById<ImageView>(R.id.mBadge)
                    val badgeRes = when {
                        m.role == "owner" -> R.drawable.ic_badge_crown_anim
                        m.premium -> R.drawable.ic_badge_star_anim
                        else -> 0
                    }
                    if (badgeRes != 0) {
                        badge.visibility = View.VISIBLE
                        badge.setImageResource(badgeRes)
                        (badge.drawable as? Animatable)?.start()
                    } else badge.visibility = View.GONE

                    val crown = tile.findViewById<ImageView>(R.id.mCrown)
                    if (m.uid == hostId && m.role != "owner") {
                        crown.visibility = View.VISIBLE
                        EmojiLoader.load(crown, "emoji/crown.webp")
                    } else crown.visibility = View.GONE

                    val tag = tile.findViewById<TextView>(R.id.mTag)
                    // The first match wins: muted, then a uid of 0 or less, then host, then the
                    // owner role, then premium. A muted host therefore shows the muted tag.
                    val (tagText, tagColor, tagBg) = when {
                        activity.mutedUids.contains(m.uid) -> Triple("🔇 MUDO", -5197648, R.drawable.wp_rank_pill)
                        m.uid <= 0 -> Triple("CANAL 24/7", -11715, R.drawable.host_role_pill_gold)
                        m.uid == hostId -> Triple("HOST", -1, R.drawable.host_role_pill)
                        m.role == "owner" -> Triple("CEO", -1, R.drawable.host_role_pill)
                        m.premium -> Triple("VIP", -11715, R.drawable.host_role_pill_gold)
                        else -> Triple(null, 0, 0)
                    }
                    if (tagText != null) {
                        tag.visibility = View.VISIBLE
                        tag.text = tagText
                        tag.setTextColor(tagColor)
                        tag.setBackgroundResource(tagBg)
                    } else tag.visibility = View.GONE

                    tile.setOnClickListener(ClickHandler(activity, 6, m))
                    binding.wpMembers.addView(tile)
                }
            }

            // Every entry with likes, not just three. Only the first three get avatars, and the
            // number shown is the first entry's likes.
            val top3 = state.likesTop.filter { it.likes > 0 }
            if (top3.isEmpty()) {
                binding.wpRank.visibility = View.GONE
            } else {
                binding.wpRank.visibility = View.VISIBLE
                binding.wpRank.removeAllViews()
                binding.wpRank.addView(TextView(activity).apply {
                    text = "🏆"
                    textSize = 14f
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { marginEnd = activity.dp(5) }
                })
                for (liker in top3.take(3)) {
                    binding.wpRank.addView(activity.makeLikerAvatar(liker))
                }
                binding.wpRank.addView(TextView(activity).apply {
                    text = formatCount(top3.first().likes)
                    setTextColor(Color.WHITE)
                    textSize = 11f
                    setTypeface(typeface, Typeface.BOLD)
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { marginStart = activity.dp(4) }
                })
            }
            activity.likesTop = state.likesTop
            activity.members = state.members

            binding.wpRankPts.text = "🏆 " + formatCount(state.likes)
            val totalLikes = state.likes
            // Hearts are spawned only after a baseline exists and the total grows. Remote likes =
            // growth minus this device's taps, clamped to 0–14. For example, lastLikes 50, two
            // local taps and a total of 60 give 8 hearts.
            val first = activity.hasLikesBaseline && totalLikes > activity.lastLikes
            if (first) {
                val remote = (totalLikes - activity.lastLikes - activity.tapCount).coerceIn(0, 14)
                repeat(remote) { activity.spawnHeart(null) }
            }
            activity.tapCount = 0
            activity.lastLikes = totalLikes
            activity.hasLikesBaseline = true
            binding.wpLikeCount.text = formatCount(totalLikes)
            if (first) activity.pulseLikeButton()

            val seen = activity.knownUids
            // An empty set means no previous member list, so nobody is announced. Afterwards the
            // set is replaced with this snapshot's members.
            if (seen.isNotEmpty()) {
                for (m in state.members) {
                    if (m.uid !in seen && m.uid != currentUid()) {
                        activity.addSystemPill("👋 ${memberDisplayName(m)} entrou na sala")
                    }
                }
            }
            seen.clear()
            seen.addAll(state.members.map { it.uid })

            val lastLikes = activity.likesByUid
            val hadPrev = lastLikes.isNotEmpty()
            var topGainer: WatchMember? = null
            var topDelta = 0
            // Finds the other member with the biggest like increase since the last snapshot;
            // unseen uids count from 0. A notice is posted only when there was earlier data and
            // the gain is at least 3. For example, going from 4 to 8 gives a gain of 4 and a
            // notice.
            for (m in state.likesTop) {
                val delta = m.likes - (lastLikes[m.uid] ?: 0)
                if (m.uid != currentUid() && delta > topDelta) {
                    topDelta = delta
                    topGainer = m
                }
                lastLikes[m.uid] = m.likes
            }
            if (hadPrev && topGainer != null && topDelta >= 3) {
                activity.addSystemPill("❤️ ${memberDisplayName(topGainer)} tá mandando like!")
            }

            binding.wpStatus.text = if (!activity.host) {
                "Assistindo com " + (state.members.firstOrNull { it.uid == state.host }?.let { memberDisplayName(it) }
                    ?: "o host")
            } else "Você é o host — controla o vídeo pra todos 👑"

            // The owner role shows the host bar even in a room they do not host, but "end room" is
            // shown only to the real host.
            val isOwner = Session.user?.role == "owner"
            val canControl = activity.host || isOwner
            binding.wpHostBar.visibility = if (canControl) View.VISIBLE else View.GONE
            binding.wpStatus.visibility = if (canControl) View.GONE else View.VISIBLE
            if (canControl) {
                binding.wpHostTitle.text = if (activity.host) "Você é o host" else "Você é CEO"
                binding.wpHostSub.text = if (activity.host) "Controle o vídeo para todos 👑" else "Você modera a sala 👑"
                binding.wpEndRoom.visibility = if (activity.host) View.VISIBLE else View.GONE
                // The user's own avatar in the host bar is bound once and not on every snapshot.
                if (!activity.hostAvatarLoaded) {
                    activity.hostAvatarLoaded = true
                    ProfileStyler.bindAvatar(binding.wpHostImg, binding.wpHostEmoji, currentUid(),
                        Session.user?.avatar, Session.user?.avatarV, null, false, null)
                }
            }
            val newKey = state.slug
            // A new slug sets contentKind and contentId first, because the join job's media load
            // reads them to pick the source path.
            if (newKey != null && !newKey.isBlank() && state.slug != activity.slug) {
                val kind = state.k
                activity.contentKind = if (kind == null || kind.isBlank()) null else kind
                activity.contentId = state.cid
                activity.lifecycleScope.launch { activity.runWatchPartyJoin(state) }
            }
            // Still the old slug until the join job has loaded the new one, so the title bar
            // catches up on a later snapshot.
            activity.updateNowPlayingTitle(activity.slug)
            if (!activity.host || activity.isSys) {
                // pos is in seconds. The player seeks only when it is more than 2.5 s off. For
                // example, 61000 ms against pos 64 is 3000 ms off, so it seeks.
                val target = state.pos * 1000L
                if (abs(activity.player.currentPosition - target) > 2500L) activity.player.seekTo(target)
                activity.player.playWhenReady = state.playing
            }
        }

        @JvmStatic
        suspend fun joinOrCreateRoom(activity: WatchPartyActivity) {
            val slug = activity.intent.getStringExtra("slug")
            val code = activity.intent.getStringExtra("room")
            val pass = activity.intent.getStringExtra("pass")
            val state: WatchState? = try {
                if (code == null) {
                    Api.service.wpCreate(csrf = Api.csrf ?: "", body = Api.json(mapOf(
                        "slug" to (slug ?: ""),
                        "open" to (if (activity.intent.getBooleanExtra("open", true)) 1 else 0),
                        "pass" to (pass ?: ""),
                        "max" to activity.intent.getIntExtra("max", 0),
                    )))
                } else {
                    Api.service.wpJoin(csrf = Api.csrf ?: "", body = Api.json(
                        if (pass != null && !pass.isBlank()) mapOf("room" to code, "pass" to pass)
                        else mapOf("room" to code)
                    ))
                }
            } catch (_: Exception) { null }
            if (state == null || state.ok != 1 || state.room == null) {
                activity.showToast(state?.error ?: "Não consegui entrar na sala.")
                activity.finish()
                return
            }
            // room must be set before loadMedia, because the series path passes it to Api.playUrl.
            // contentKind and contentId must be set before it too, because they pick the source path.
            activity.room = state.room
            activity.host = state.isHost
            activity.isSys = state.sys == 1
            val kind = state.k
            activity.contentKind = if (kind == null || kind.isBlank()) null else kind
            activity.contentId = state.cid
            activity.binding.wpRoomCode.text = "Sala " + state.room.orEmpty()
            // The state's slug wins over the slug from the intent.
            activity.loadMedia(state.slug ?: slug)
            activity.binding.wpPlayer.useController = activity.host && !activity.isSys
            activity.binding.wpChangeMedia.visibility = if (activity.host) View.VISIBLE else View.GONE
            activity.binding.wpChangeMedia.setOnClickListener(WatchPartyClickListener(activity, 8))
            if (activity.host && !activity.isSys) {
                activity.addSystemPill("📢 Você abriu a sala. Chame a galera pra assistir junto!")
            }
            // The sync loop is started last, after the room fields are set and loadMedia has run.
            activity.syncJob = activity.lifecycleScope.launch(block = WatchPartySyncLoop(activity))
        }
    }
}
