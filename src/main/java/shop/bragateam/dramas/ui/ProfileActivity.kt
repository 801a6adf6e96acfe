package shop.bragateam.dramas.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bragaflix.bg.R
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.net.Title
import shop.bragateam.dramas.net.User
import unnamed.AgeGate
import unnamed.AnimatedBackgroundDrawable
import unnamed.AuthFragment
import unnamed.CounterTextUpdater
import unnamed.DialogClickListener4
import unnamed.DispatchRunnable
import unnamed.DoramaCatalog
import unnamed.FavoritesStore
import unnamed.FlingListener
import unnamed.ProfileActionListener
import unnamed.ProfileHost
import unnamed.ProfileListLoader
import unnamed.ProfileStatusClickListener
import unnamed.ProfileStyler
import unnamed.ThemeSwitchJob
import unnamed.VipIconUpdater
import unnamed.friendCountsJob
import unnamed.loadFriendProfileSocials
import unnamed.loginProfile
import unnamed.profileLoadJob
import unnamed.saveAvatarFrame
import unnamed.updateCover
import unnamed.uploadAvatar
import unnamed.uploadBanner

/**
 * The signed-in user's own profile: header (avatar, banner, name, status, counters), the edit form,
 * and the three collection tabs (favourites, likes, reposts). Signed out, it asks for login.
 */
class ProfileActivity : ProfileHost() {

    companion object {
        const val DEFAULT_TAB = 0

        /** The avatar frames that ProfileStyler.applyFrame draws. */
        private val FRAMES = listOf("rgb", "eletric", "galaxia", "diamante", "arcoiris", "gold", "ouro_vip", "fogo", "rosa", "neon")

        /** Collection privacy of the account: "all", "followers" or "private". */
        @JvmStatic var colPrivacy: String = "all"

        @JvmStatic fun formatCount(n: Int): String = PublicProfileActivity.formatCompactCount(n)

        /** Wires one item of the profile menu popup: the popup closes, then [action] runs. */
        @JvmStatic fun setupPopupItem(root: View, popup: PopupWindow, id: Int, action: () -> Any?) {
            root.findViewById<View?>(id)?.setOnClickListener { popup.dismiss(); action() }
        }

        /** Checks the privacy option of dialog_privacy matching [colPrivacy]. */
        @JvmStatic fun updatePrivacyChecks(root: View) {
            val checks = mapOf("all" to R.id.prvAllCheck, "followers" to R.id.prvFollowersCheck, "private" to R.id.prvMeCheck)
            for ((value, id) in checks) root.findViewById<View?>(id)?.visibility =
                if (value == colPrivacy) View.VISIBLE else View.INVISIBLE
        }

        /** Counts [tv] up from 0 to [target] with the compact format of the profile counters. */
        @JvmStatic fun animateCount(activity: AppCompatActivity, tv: TextView, target: Int) {
            if (target <= 0) { tv.text = formatCount(0); return }
            ValueAnimator.ofInt(0, target).apply {
                duration = minOf(350L + target * 40L, 900L)
                interpolator = DecelerateInterpolator()
                addUpdateListener(CounterTextUpdater(tv, activity, 0))
                start()
            }
        }

        /** Marks the theme button of the chosen bubble theme as selected. */
        @JvmStatic fun refreshThemeButtons(buttons: HashMap<String, View>, chosen: Ref.ObjectRef<String>) {
            for ((key, view) in buttons) {
                val selected = key == chosen.element
                view.isSelected = selected
                view.alpha = if (selected) 1f else 0.6f
            }
        }

        /** Marks the chosen VIP emblem among the emblem views (map values that are views). */
        @JvmStatic fun highlightVipIcons(icons: Map<String, *>, chosen: Ref.ObjectRef<String>) {
            for ((key, view) in icons) {
                if (view !is View) continue
                val selected = key == chosen.element
                view.isSelected = selected
                view.alpha = if (selected) 1f else 0.55f
            }
        }

        /** Marks the chip of the chosen style in the status-message editor as selected. */
        @JvmStatic fun updateChipSelection(chips: HashMap<*, *>, chosen: Ref.ObjectRef<String>) {
            for ((key, view) in chips) {
                val selected = key == chosen.element
                (view as View).isSelected = selected
                view.alpha = if (selected) 1f else 0.55f
            }
        }
    }

    /** Selected collection tab: 0 favourites, 1 likes, 2 reposts. */
    @JvmField var tabIndex: Int = DEFAULT_TAB
    /** The account's social links, as last loaded or saved. */
    @JvmField var socials: Map<String, String>? = null
    /** True when a new avatar was picked in the edit form and must be sent with the next save. */
    @JvmField var avatarPicked: Boolean = false
    @JvmField var selectedAvatar: String? = null
    @JvmField var selectedFrame: String? = null
    @JvmField var selectedCover: String? = null

    lateinit var photoPicker: ActivityResultLauncher<CropImageContractOptions>
    lateinit var coverPicker: ActivityResultLauncher<CropImageContractOptions>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        try {
            val root = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
            if (root != null) {
                val bg = AnimatedBackgroundDrawable(this)
                root.background = bg
                root.post(DispatchRunnable(root, 23, bg))
            }
        } catch (_: Exception) {
        }
        // A cropped photo is uploaded at once; a cancelled crop does nothing.
        photoPicker = registerForActivityResult(CropImageContract()) { result ->
            val uri = result.uriContent
            if (result.isSuccessful && uri != null) lifecycleScope.launch { uploadAvatar(this@ProfileActivity, uri) }
        }
        coverPicker = registerForActivityResult(CropImageContract()) { result ->
            val uri = result.uriContent
            if (result.isSuccessful && uri != null) lifecycleScope.launch { uploadBanner(this@ProfileActivity, uri) }
        }

        val actions = mapOf(
            R.id.back to 18, R.id.pfFollowers to 0, R.id.pfSave to 1, R.id.pfFavBtn to 20, R.id.pfHistoryBtn to 19,
            R.id.pfVipBtn to 4, R.id.pfLogout to 5, R.id.pfAvatarWrap to 6, R.id.pfEditBtn to 7, R.id.pfMenu to 8,
            R.id.pfHandle to 9, R.id.pfTabFavs to 11, R.id.pfTabLikes to 12, R.id.pfTabReposts to 13, R.id.pfStatus to 14,
            R.id.pfVisitors to 15, R.id.pfCoverBtn to 16, R.id.pfLikers to 17, R.id.pfLikesBtn to 21, R.id.pfFollowing to 22,
        )
        for ((id, action) in actions) findViewById<View>(id)!!.setOnClickListener(ProfileActionListener(this, action))
        findViewById<View>(R.id.pfCancelEdit)!!.setOnClickListener { setEditMode(false) }

        val list = findViewById<RecyclerView>(R.id.pfList)!!
        list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // A horizontal fling on the collection switches tabs.
        val detector = GestureDetector(this, FlingListener(this, 2))
        list.setOnTouchListener { _, e -> detector.onTouchEvent(e); false }

        setEditMode(false)
        lifecycleScope.launch { loginProfile(this@ProfileActivity) }
    }

    /** Opens the login sheet; a successful login loads the profile. */
    fun showAuthDialog() {
        val sheet = AuthFragment()
        sheet.onSuccess = { lifecycleScope.launch { loginProfile(this@ProfileActivity) } }
        sheet.show(supportFragmentManager, "auth")
    }

    /** Fills the screen from the session user and starts the loads of counters, socials and the collection. */
    fun loadUserProfile() {
        val u = Session.user ?: return
        val name = u.name ?: u.nick ?: "Usuário"
        val nameView = findViewById<TextView>(R.id.pfName)!!
        nameView.text = name
        ProfileStyler.applyNameIcon(nameView, u.role, u.premium)
        findViewById<TextView>(R.id.pfHandle)!!.text = listOfNotNull(
            u.handle?.takeIf { it.isNotBlank() },
            u.memberId?.takeIf { it > 0 }?.let { "Membro #$it" },
        ).joinToString(" · ")
        findViewById<TextView>(R.id.pfBio)!!.text = if (u.bio.isNullOrBlank()) "Escreva algo sobre você ✍️" else u.bio
        findViewById<View>(R.id.pfDot)!!.setBackgroundResource(ProfileStyler.statusDot(u.status))
        findViewById<TextView>(R.id.pfStatus)!!.text = ProfileStyler.statusText(u.status ?: "online")
        findViewById<VipIconView>(R.id.profileVipIcon)!!.setIcon(if (u.premium || u.role == "owner") u.vipIcon else null)
        findViewById<TextView>(R.id.pfVipBtn)!!.text = if (u.premium) "👑 VIP ativo" else "👑 Seja VIP"
        selectedAvatar = u.avatar
        selectedFrame = u.frame.orEmpty()
        selectedCover = u.cover.orEmpty()
        bindAvatar()
        applyAvatarFrame()
        loadBanner()
        applyTheme(u.statusBubble)
        fillPickers(u)
        findViewById<EditText>(R.id.editNick)!!.setText(u.name ?: u.nick ?: "")
        findViewById<EditText>(R.id.editBio)!!.setText(u.bio ?: "")
        findViewById<EditText>(R.id.editBirthdate)!!.setText(u.birthdate?.let { isoToBr(it) } ?: "")
        lifecycleScope.launch { friendCountsJob(this@ProfileActivity) }
        lifecycleScope.launch { profileLoadJob(this@ProfileActivity) }
        lifecycleScope.launch { loadFriendProfileSocials(u.id, this@ProfileActivity) }
        updateLikedTabs()
    }

    /**
     * Fills the rows of frames, covers, VIP emblems and bubble themes, one view per option tagged with its id ("" is
     * none), and marks the user's choices. A tap shows the option at once and saves it; a refusal puts the old one back.
     */
    private fun fillPickers(u: User) {
        val prefs = getSharedPreferences("dramas", MODE_PRIVATE)
        val frameView = { id: String -> if (id.isEmpty()) noneLabel("Nenhuma") else ImageView(this).also { ProfileStyler.applyFrame(it, id) } }
        fillRow(R.id.pfFrames, listOf("") + FRAMES, frameView) { id, _ ->
            val previous = selectedFrame.orEmpty()
            selectedFrame = id
            prefs.edit().putString("avatarFrame", id).apply()
            applyAvatarFrame()
            updateFrameHighlight()
            lifecycleScope.launch { saveAvatarFrame(id, this@ProfileActivity, previous) }
        }
        updateFrameHighlight()
        val coverView = { id: String -> AnimatedBannerView(this, null).apply { setTheme(id); setPreviewMode(true) } }
        fillRow(R.id.pfCovers, listOf("") + AnimatedBannerView.THEMES.map { it as String }, coverView) { id, _ ->
            val previous = selectedCover.orEmpty()
            selectedCover = id
            prefs.edit().putString("cover", id).apply()
            loadBanner()
            updateCoverChips()
            lifecycleScope.launch { updateCover(id, this@ProfileActivity, previous) }
        }
        updateCoverChips()
        val icon = Ref.ObjectRef<String>().apply { element = u.vipIcon.orEmpty() }
        val iconView = { id: String -> if (id.isEmpty()) noneLabel(ProfileStyler.premiumItemName(null)) else VipIconView(this, null).apply { setIcon(id) } }
        val icons = fillRow(R.id.pfVipIcons, listOf("") + ProfileStyler.premiumItems, iconView) { id, views ->
            val previous = icon.element
            icon.element = id
            highlightVipIcons(views, icon)
            findViewById<VipIconView>(R.id.profileVipIcon)!!.setIcon(id)
            lifecycleScope.launch { VipIconUpdater(id, icon, previous, views, this@ProfileActivity).invoke() }
        }
        highlightVipIcons(icons, icon)
        val theme = Ref.ObjectRef<String>().apply { element = u.statusBubble.orEmpty() }
        val themeView = { id: String -> View(this).apply { setBackgroundResource(ProfileStyler.bubbleDrawable(id)) } }
        val themes = fillRow(R.id.pfThemes, ProfileStyler.bubbleStyles, themeView) { id, views ->
            val previous = theme.element
            theme.element = id
            refreshThemeButtons(views, theme)
            applyTheme(id)
            lifecycleScope.launch(block = ThemeSwitchJob(theme, id, previous, views, this@ProfileActivity))
        }
        refreshThemeButtons(themes, theme)
    }

    /** Puts one tappable view per id in the row (emptied first); returns the views by id, which [onTap] gets with the id. */
    private fun fillRow(
        rowId: Int, ids: List<String>, make: (String) -> View, onTap: (String, HashMap<String, View>) -> Unit,
    ): HashMap<String, View> {
        val row = findViewById<ViewGroup>(rowId)!!
        row.removeAllViews()
        val size = (48 * resources.displayMetrics.density).toInt()
        val views = HashMap<String, View>()
        for (id in ids) {
            val v = make(id)
            v.tag = id
            v.setOnClickListener { onTap(id, views) }
            row.addView(v, LinearLayout.LayoutParams(if (v is AnimatedBannerView) size * 2 else size, size).apply { marginEnd = size / 6 })
            views[id] = v
        }
        return views
    }

    private fun noneLabel(text: String) = TextView(this).apply {
        this.text = text
        textSize = 10f
        gravity = android.view.Gravity.CENTER
        setTextColor(getColor(R.color.text_dim))
        setBackgroundResource(R.color.surface)
    }

    private fun isoToBr(iso: String): String {
        val p = iso.split("-")
        return if (p.size == 3) "${p[2]}/${p[1]}/${p[0]}" else iso
    }

    private fun bindAvatar() {
        val u = Session.user ?: return
        val img = findViewById<ImageView>(R.id.pfAvatarImg)!!
        val emoji = findViewById<TextView>(R.id.pfAvatar)!!
        if (u.avatar == "photo") {
            img.visibility = View.VISIBLE
            emoji.visibility = View.GONE
            Glide.with(this).load("${Api.BASE}api/avatar.php?u=${u.id}&v=${u.avatarV ?: 0L}")
                .circleCrop().placeholder(R.color.surface).error(R.color.surface).into(img)
        } else {
            img.visibility = View.GONE
            emoji.visibility = View.VISIBLE
            emoji.text = ProfileStyler.emojiFor(u.avatar ?: "star")
        }
    }

    /** Shows the edit form instead of the bio and action rows, or the other way round. */
    fun setEditMode(on: Boolean) {
        findViewById<View>(R.id.pfEditBox)!!.visibility = if (on) View.VISIBLE else View.GONE
        findViewById<View>(R.id.pfBio)!!.visibility = if (on) View.GONE else View.VISIBLE
        findViewById<View>(R.id.pfEditBtn)!!.visibility = if (on) View.GONE else View.VISIBLE
    }

    fun toggleEdit(on: Boolean) = setEditMode(on)

    /** Status picker: four fixed statuses plus the status-message editor. */
    fun showStatusDialog() {
        val d = resources.displayMetrics.density
        val box = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding((20 * d).toInt(), (8 * d).toInt(), (20 * d).toInt(), (8 * d).toInt())
        }
        val labels = listOf("online", "away", "busy", "offline").map { "● " + ProfileStyler.statusText(it) } + "💭 Escrever recado"
        val rows = labels.map { label ->
            TextView(this).apply {
                text = label
                textSize = 16f
                setPadding(0, (12 * d).toInt(), 0, (12 * d).toInt())
            }.also { box.addView(it) }
        }
        val dialog = AlertDialog.Builder(this).setTitle("Seu status").setView(box).create()
        rows.forEachIndexed { i, row ->
            row.setOnClickListener(if (i < 4) ProfileStatusClickListener(this, dialog, i) else ProfileStatusClickListener(dialog, this))
        }
        dialog.show()
    }

    /** Sets the presence status: the dot changes at once, then the server is told. */
    fun applyStatus(status: String) {
        val previous = Session.user?.status
        findViewById<View>(R.id.pfDot)!!.setBackgroundResource(ProfileStyler.statusDot(status))
        findViewById<TextView>(R.id.pfStatus)!!.text = ProfileStyler.statusText(status)
        lifecycleScope.launch {
            val r = try { Api.service.profile(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("status" to status))) } catch (e: CancellationException) { throw e } catch (_: Exception) { null }
            val u = r?.user
            if (r?.ok == 1 && u != null) { Session.user = u; u.csrf?.let { Api.csrf = it } } else {
                findViewById<View>(R.id.pfDot)!!.setBackgroundResource(ProfileStyler.statusDot(previous))
                findViewById<TextView>(R.id.pfStatus)!!.text = ProfileStyler.statusText(previous ?: "online")
                Toast.makeText(this@ProfileActivity, "Não foi possível alterar o status", Toast.LENGTH_SHORT).show()
                return@launch
            }
            Toast.makeText(this@ProfileActivity, "Status: " + ProfileStyler.statusText(status), Toast.LENGTH_SHORT).show()
        }
    }

    /** Highlights the selected collection tab and loads its titles. */
    fun updateLikedTabs() {
        val tabs = listOf(R.id.pfTabFavs, R.id.pfTabLikes, R.id.pfTabReposts)
        tabs.forEachIndexed { i, id ->
            findViewById<TextView>(id)!!.setTextColor(getColor(if (i == tabIndex) R.color.neon else R.color.text_dim))
        }
        val keys = when (tabIndex) {
            0 -> FavoritesStore.firstTabSlugs
            1 -> FavoritesStore.secondTabSlugs
            else -> FavoritesStore.otherTabSlugs
        }.toList()
        val list = findViewById<RecyclerView>(R.id.pfList)!!
        lifecycleScope.launch { ProfileListLoader(keys, list, this@ProfileActivity).load() }
    }

    fun applyAvatarFrame() {
        ProfileStyler.applyFrame(findViewById<ImageView>(R.id.pfFrame)!!, selectedFrame)
    }

    /** Marks the chosen frame in the frame row (children tagged with their frame id). */
    fun updateFrameHighlight() = highlightTagged(findViewById<ViewGroup>(R.id.pfFrames)!!, selectedFrame)

    /** Marks the chosen cover in the cover row (children tagged with their cover id). */
    fun updateCoverChips() = highlightTagged(findViewById<ViewGroup>(R.id.pfCovers)!!, selectedCover)

    private fun highlightTagged(row: ViewGroup, chosen: String?) {
        for (i in 0 until row.childCount) {
            val child = row.getChildAt(i)
            val selected = child.tag == chosen
            child.isSelected = selected
            child.alpha = if (selected) 1f else 0.55f
        }
    }

    /** Banner photo when the account has one, otherwise the animated art of the chosen cover. */
    fun loadBanner() {
        val u = Session.user
        val img = findViewById<ImageView>(R.id.pfBanner)!!
        val art = findViewById<AnimatedBannerView>(R.id.pfBannerArt)!!
        art.setTheme(selectedCover ?: u?.cover)
        if (u != null && (u.bannerV ?: 0L) > 0L) {
            img.visibility = View.VISIBLE
            Glide.with(this).load("${Api.BASE}api/avatar.php?type=banner&u=${u.id}&v=${u.bannerV}").into(img)
            art.alpha = 0.24f
        } else {
            img.visibility = View.GONE
            art.alpha = 1f
        }
    }

    /** Applies the thought-bubble theme and shows the status message in it. */
    fun applyTheme(theme: String?) {
        val bubble = findViewById<ThoughtBubbleView>(R.id.pfBubble)!!
        bubble.setTheme(theme)
        bubble.showMessage(Session.user?.statusText, theme)
    }

    fun openTitle(t: Title) = AgeGate.openTitle(this, t)

    /** Long-press menu of a collection title: confirms, then removes it from the current tab. */
    fun showMoreMenu(t: Title, anchor: View) {
        val endpoint = when (tabIndex) { 0 -> "fav"; 1 -> "like"; else -> "repost" }
        AlertDialog.Builder(this)
            .setTitle(t.title ?: t.slug)
            .setMessage("Remover da lista?")
            .setPositiveButton("Remover", DialogClickListener4(this, t.slug, endpoint, 3))
            .setNegativeButton("Cancelar", null)
            .show()
    }
}
