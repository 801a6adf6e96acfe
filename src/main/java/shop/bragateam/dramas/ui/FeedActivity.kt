/*
 * Plays a vertical ViewPager2 feed of titles through one shared ExoPlayer. onCreate builds the
 * title list from TitleCatalog, creates the player and posts the first page selection. Each
 * selected page goes through onPageSelected, which finds that page's holder; bindHolder then moves
 * the player's surface there, resets its overlays, wires its controls and starts the media, resume
 * and stats lookups. State shared across pages (current holder, slug and index, volume, speed,
 * counts, saved positions) lives on the activity, and coroutines check currentHolder or
 * currentSlug before touching a page. Lifecycle callbacks pause or resume playback, save progress
 * and handle fullscreen and picture-in-picture.
 */
package shop.bragateam.dramas.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.PictureInPictureParams
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Rational
import android.view.GestureDetector
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import bragaflix.bg.R
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.net.Title
import unnamed.ActivityBinding
import androidx.core.view.WindowInsetsControllerCompat
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref.BooleanRef
import androidx.core.content.ContextCompat
import unnamed.FavoritesStore
import unnamed.FeedAdapter
import unnamed.FeedBinding
import unnamed.FeedClickListener
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import unnamed.ClickListener3
import unnamed.DispatchRunnable
import kotlin.jvm.internal.Ref.IntRef
import androidx.media3.exoplayer.ExoPlayer
import unnamed.ActionClickListener
import unnamed.FeedClickHandler
import unnamed.ProfileStyler
import unnamed.TitleCatalog
import unnamed.FeedItemClickListener
import unnamed.ClickActionListener2
import androidx.viewbinding.ViewBindings
import unnamed.ViewAction
import androidx.core.view.WindowCompat
import unnamed.SessionPremiumCheck
import unnamed.PollingTask
import unnamed.AssetImageLoader
import unnamed.playEpisode

/**
 * Player próprio: um único player reaproveitado entre os títulos do
 * carrossel vertical (ViewPager2). Ao trocar de página, o PlayerView do holder
 * atual solta o player e o holder novo recebe.
 */
class FeedActivity : AppCompatActivity() {
    /**
     * Assembled by hand in onCreate from the inflated layout; the pager and the close and pip
     * buttons are reached only through it.
     */
    lateinit var binding: ActivityBinding
    /**
     * Built in onCreate only after a non-empty title list exists, so onCreate can finish without
     * it; the lifecycle callbacks check isInitialized before using it.
     */
    lateinit var player: ExoPlayer
    lateinit var adapter: FeedAdapter
    /**
     * Deduplicated by slug in onCreate, and never empty once onCreate gets past its finish check.
     */
    var titles: List<Title> = emptyList()
    /**
     * Range 0..1, kept across pages; the volume bar shows it as 0..100 and volumeIconRes picks the
     * icon from it.
     */
    var volume = 1.0f
    var savedVolume = 1.0f
    /**
     * Starts at -1 so the first onPageSelected call, even for position 0, is not dropped by its
     * same-position guard.
     */
    var currentIndex = -1
    /**
     * Runs progressUpdateTask and autoHideTask; onDestroy removes both.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    /**
     * True from the start to the end of a seek-bar drag; while true, hideControls sets
     * controlsHidden but leaves the views visible.
     */
    @JvmField var isSeeking = false
    @JvmField var tapCount = 0
    /**
     * Decides what a single tap does: show the controls if this is true, hide them otherwise.
     */
    @JvmField var controlsHidden = false
    /**
     * scheduleAutoHide removes this task before posting it again, so at most one pending hide
     * exists and each call restarts the 20000 ms (20 s) wait.
     */
    val autoHideTask = Runnable { hideControls() }
    val autoHideDelay = 20000L
    /**
     * Separate from mainHandler; it carries the volume layer's delayed hide and pendingHide.
     */
    val hideHandler = Handler(Looper.getMainLooper())
    /**
     * bindHolder removes this from hideHandler and clears it, so a hide queued for the previous
     * page cannot run after the swap.
     */
    var pendingHide: Runnable? = null
    /**
     * Keyed by slug. Filled from the server in bindHolder and changed by ±1 in setLiked; a missing
     * key is shown as 0 by formatCount.
     */
    val likeCounts = HashMap<String, Int>()
    @JvmField val commentCounts = HashMap<String, Int>()
    /**
     * Kept across pages; bindHolder shows it on each holder's speedText through formatSpeed.
     */
    @JvmField var playbackRate = 1.0f
    @JvmField val speedOptions = floatArrayOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    val progressUpdateTask = PollingTask(this, 8)
    /**
     * add returns false for a slug already seen, so bindHolder sends the view call at most once
     * per title per activity instance.
     */
    val viewedSlugs = HashSet<String>()
    /**
     * Null means not fetched yet. resumePosition fills it once and stores an empty map if the
     * request fails, so a failure is not retried.
     */
    var recentPositions: Map<String, Long>? = null
    /**
     * Positions in seconds, written by bindHolder when leaving a title and read first by
     * resumePosition.
     */
    val savedPositions = HashMap<String, Long>()
    /**
     * Slug of the title bound to currentHolder; coroutines compare against it to drop results that
     * arrive after the page has changed.
     */
    var currentSlug: String? = null
    @JvmField var isFullscreen = false
    @JvmField var controlsAnimator: ValueAnimator? = null
    /**
     * Acts only on currentHolder, so events from the shared player always reach the page that is
     * on screen.
     */
    val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            // The loader shows only while buffering. The poster is hidden at READY and shown again
            // only by the next bindHolder.
            currentHolder?.loader?.visibility = if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
            if (state == Player.STATE_READY) currentHolder?.poster?.visibility = View.GONE
        }
        // An error hides the loader and shows errorView; bindHolder hides errorView again on the
        // next bind.
        override fun onPlayerError(error: PlaybackException) {
            currentHolder?.loader?.visibility = View.GONE
            currentHolder?.errorView?.visibility = View.VISIBLE
        }
    }
    /**
     * Set before the access check is launched, so handleLock starts that check at most once per
     * activity.
     */
    var lockChecked = false
    var isLocked = false

    // overlays visíveis do holder atual (pra esconder no tap)
    @JvmField var currentHolder: FeedBinding? = null

    /**
     * Static helpers that take the activity or the views as arguments, so listener objects can
     * call them directly.
     */
    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun styleToggle(first: TextView, flag: BooleanRef, second: TextView) {
            first.setTextColor(if (flag.element) -50345 else -6645094)
            first.alpha = if (flag.element) 1.0f else 0.55f
            second.setTextColor(if (!flag.element) -50345 else -6645094)
            second.alpha = if (!flag.element) 1.0f else 0.55f
        }

        @JvmStatic
        fun playLikeBurst(holder: FeedBinding) {
            val burst = holder.likeBurst
            burst.alpha = 1.0f
            burst.scaleX = 0.6f
            burst.scaleY = 0.6f
            burst.animate().alpha(0.0f).scaleX(1.5f).scaleY(1.5f).setDuration(650L).start()
        }

        @JvmStatic
        fun formatCount(count: Int?): String {
            val n = count ?: 0
            return if (n >= 1000000) String.format("%.1fM", n / 1E06f)
            else if (n >= 1000) String.format("%.1fK", n / 1000.0f)
            else n.toString()
        }

        @JvmStatic
        fun formatSpeed(speed: Float): String =
            (if (speed % 1.0f == 0.0f) speed.toInt().toString() else speed.toString().trimEnd('0').trimEnd('.')) + "x"

        @JvmStatic
        fun formatTime(ms: Long): String {
            if (ms <= 0L) return "0:00"
            val totalSec = ms / 1000
            val min = totalSec / 60
            val sec = totalSec % 60
            return if (min >= 60L) String.format("%d:%02d:%02d", min / 60, min % 60, sec)
            else String.format("%d:%02d", min, sec)
        }

        @JvmStatic
        fun popIn(view: View) {
            // Cancels a running animation first, so each call restarts the pop from 0.8 scale.
            view.animate().cancel()
            view.scaleX = 0.8f
            view.scaleY = 0.8f
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(260L).setInterpolator(OvershootInterpolator(3.4f)).start()
        }

        /** Marca a opção escolhida e mostra de onde o trecho de 15s começa. */
        @JvmStatic
        fun updateStoryStart(
            option1: TextView, option2: TextView, option3: TextView, dialogView: View,
            activity: FeedActivity, selected: IntRef, seconds: Int,
        ) {
            // Option 1 keeps the given second. Option 0 starts 7 s earlier and option 2 starts 15
            // s earlier, both clamped at 0. For 10 s, option 0 gives 3 s ("0:03") and option 2
            // gives 0 ("0:00").
            var sec = seconds
            listOf(option1, option2, option3).forEachIndexed { index, option ->
                val isSelected = index == selected.element
                option.setBackgroundResource(if (isSelected) R.drawable.btn_primary else R.drawable.stat_card)
                option.setTextColor(if (isSelected) -1 else activity.getColor(R.color.text_dim))
            }
            val time = dialogView.findViewById<TextView>(R.id.psTime)
            when (selected.element) {
                0 -> sec = (sec - 7).coerceAtLeast(0)
                2 -> sec = (sec - 15).coerceAtLeast(0)
            }
            time.text = "15s começando em " + formatTime(sec * 1000L) + "  ·  fica 24h no seu story"
        }

        /** Posição salva (em segundos) do título: primeiro a local, depois a do servidor (carregada uma vez). */
        @JvmStatic
        suspend fun resumePosition(activity: FeedActivity, slug: String): Long {
            // A local position wins only when it is above 5 s; otherwise the server list is used.
            // Results are in seconds and 0 means no position.
            val local = activity.savedPositions[slug]
            if (local != null && local > 5L) return local
            if (activity.recentPositions == null) {
                // Server entries at 95% or more are dropped, so nearly finished titles start again
                // from the beginning.
                activity.recentPositions = try {
                    Api.service.recent().recent
                        .filter { it.pct < 95 }
                        .associate { it.slug to it.pos.toLong() }
                } catch (e: Exception) {
                    emptyMap()
                }
            }
            return activity.recentPositions?.get(slug) ?: 0L
        }

        /** Pausa o vídeo; se o título está bloqueado mostra o aviso com a coroa, senão verifica o acesso uma vez. */
        @JvmStatic
        fun handleLock(activity: FeedActivity) {
            // When the title is not locked, only the first call does anything: it pauses and
            // launches the access check. The try lets a failing pause, for example on an
            // uninitialized player, not stop the check.
            if (!activity.isLocked) {
                if (!activity.lockChecked) {
                    activity.lockChecked = true
                    try {
                        activity.player.pause()
                    } catch (e: Exception) {
                    }
                    activity.lifecycleScope.launch {
                        SessionPremiumCheck(activity).check()
                    }
                }
            } else {
                activity.player.pause()
                val holder = activity.currentHolder
                if (holder != null) {
                    holder.paywall.visibility = View.VISIBLE
                    AssetImageLoader.load(holder.paywallCrown, "emoji/crown.webp")
                    val button = holder.paywallButton
                    // The tag marks a button whose pulse has already started, so rebinding the
                    // same holder does not stack animators.
                    if (button.tag == null) {
                        button.tag = true
                        val animator = ObjectAnimator.ofPropertyValuesHolder(
                            button,
                            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.04f, 1.0f),
                            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.04f, 1.0f),
                        )
                        animator.duration = 1500L
                        // The pulse repeats until the view goes
                        // away.
                        animator.repeatCount = ValueAnimator.INFINITE
                        animator.start()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // trava a captura (print/gravação) se o usuário não permite
        val user = Session.user
        // Capture is blocked when nobody is logged in or the user's canCapture is false.
        if (user == null || !user.canCapture) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Inflated with no parent, and each required child is looked up by id; a missing one
        // throws with its resource name.
        val view = layoutInflater.inflate(R.layout.activity_feed, null, false)
        val close = ViewBindings.findChildViewById<View>(view, R.id.close) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.close))
        val pager = ViewBindings.findChildViewById<View>(view, R.id.pager) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pager))
        val pip = ViewBindings.findChildViewById<View>(view, R.id.pip) as ImageButton?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.pip))
        val layout = view as FrameLayout
        binding = ActivityBinding(layout, close, pager, pip)
        setContentView(layout)

        val firstSlug = intent.getStringExtra("slug") ?: ""
        // filmes abrem em tela cheia landscape; o resto é vertical
        val filmes = TitleCatalog.slugsByCategory["filmes"]
        // Only a slug listed under the "filmes" category opens in sensor landscape; any other
        // slug, including an empty one, opens in portrait.
        requestedOrientation = if (filmes != null && filmes.contains(firstSlug))
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Lista do carrossel: a categoria do título que o usuário tocou; cai pra
        // "em alta" se nenhuma categoria tiver esse título. Se a lista não tiver o
        // título tocado, ele vai pro topo.
        val tapped = TitleCatalog.titlesBySlug[firstSlug]
        // Takes the first category, in the map's iteration order, whose slugs contain the tapped
        // one.
        val catKey = TitleCatalog.slugsByCategory.entries.firstOrNull { it.value.contains(firstSlug) }?.key ?: "em-alta"
        var list: List<Title> = TitleCatalog.titlesInCategory(catKey)
        // Example: if the category list lacks the tapped title, it is put first. distinctBy then
        // keeps the first copy of any repeated slug.
        if (list.none { it.slug == firstSlug } && tapped != null) list = listOf(tapped) + list
        if (list.isEmpty() && tapped != null) list = listOf(tapped)
        titles = list.distinctBy { it.slug }
        // With nothing to show, the activity finishes before the player is built.
        if (titles.isEmpty()) { finish(); return }
        // The pager lines that follow scroll vertically and keep one page built on each side of
        // the current one.
        adapter = FeedAdapter(titles)
        (binding.pager as ViewPager2).orientation = ViewPager2.ORIENTATION_VERTICAL
        (binding.pager as ViewPager2).offscreenPageLimit = 1
        (binding.pager as ViewPager2).adapter = adapter

        // player usa o mesmo cliente HTTP do app
        val dataSource = OkHttpDataSource.Factory(Api.http)
        // This user agent is set on every media request the player makes.
        dataSource.setUserAgent("Mozilla/5.0")
        val builder = ExoPlayer.Builder(this)
        builder.setMediaSourceFactory(DefaultMediaSourceFactory(dataSource))
        player = builder.build()
        // Loops the current item, so a title plays again after it ends instead of moving to the
        // next page.
        player.setRepeatMode(Player.REPEAT_MODE_ONE)
        player.addListener(playerListener)
        // Posted once here; onDestroy removes it.
        mainHandler.post(progressUpdateTask)

        (binding.close as ImageButton).setOnClickListener(FeedClickListener(this, 0))
        (binding.pip as ImageButton).setOnClickListener(FeedClickListener(this, 1))
        // PiP só faz sentido em Android 8+ e em aparelho com suporte
        if (!supportsPip()) (binding.pip as ImageButton).visibility = View.GONE

        (binding.pager as ViewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Forwards to the activity method, which ignores a repeat of the current position.
            override fun onPageSelected(position: Int) = this@FeedActivity.onPageSelected(position)
        })

        // resíduo (progresso salvo) em background
        lifecycleScope.launch { resumePosition(this@FeedActivity, titles[0].slug) }

        // posiciona no título clicado
        val startIndex = titles.indexOfFirst { it.slug == firstSlug }.let { if (it >= 0) it else 0 }
        (binding.pager as ViewPager2).post { (binding.pager as ViewPager2).setCurrentItem(startIndex, false); onPageSelected(startIndex) }
    }

    /**
     * Can be reached twice for the start page, once from the posted call in onCreate and once from
     * the pager callback; the guard lets only the first one bind.
     */
    fun onPageSelected(position: Int) {
        if (position == currentIndex) return
        // Set before the holder lookup so the posted retry can check that this page is still the
        // current one.
        currentIndex = position
        // encontra o holder visível desta página e conecta o player
        val recycler = (binding.pager as ViewPager2).getChildAt(0) as? RecyclerView ?: return
        val holder = recycler.findViewHolderForAdapterPosition(position) as? FeedBinding
        // The retry runs once on the next frame and binds only if the page is still current; if
        // the holder is still missing then, nothing is bound.
        if (holder == null) {
            // ainda não inflou: tenta de novo no próximo frame
            (binding.pager as ViewPager2).post { (recycler.findViewHolderForAdapterPosition(position) as? FeedBinding)?.let { if (currentIndex == position) bindHolder(it, position) } }
            return
        }
        bindHolder(holder, position)
    }

    fun bindHolder(b: FeedBinding, position: Int) {
        // Detaches the shared player from the previous PlayerView first, so only the new page
        // renders it.
        currentHolder?.playerView?.player = null
        currentHolder = b
        b.playerView.player = player
        // Poster and loader stay visible until playerListener sees READY; paywall and error start
        // hidden.
        b.poster.visibility = View.VISIBLE
        b.loader.visibility = View.VISIBLE
        b.paywall.visibility = View.GONE
        b.errorView.visibility = View.GONE
        b.playerView.setOnClickListener(FeedClickListener(this, 3))
        // An index outside the adapter's items stops here, after the player has already been moved
        // to this holder.
        val title = adapter.items.getOrNull(position) as? Title ?: return
        // resíduo do título que estava
        if (this::player.isInitialized) {
            // Saves the title being left, in seconds and only past 3 s: 125400 ms is stored as
            // 125. resumePosition reads it back only when it is above 5.
            if (currentSlug != null && currentSlug != title.slug) {
                if (player.currentPosition > 3000L) savedPositions[currentSlug!!] = player.currentPosition / 1000
            }
        }
        currentSlug = title.slug
        // Loading the title's media into the shared player is handed to playEpisode in a
        // coroutine.
        lifecycleScope.launch { playEpisode(title, b, this@FeedActivity) }
        pendingHide?.let { hideHandler.removeCallbacks(it) }
        pendingHide = null
        val slug = title.slug
        // registra a visualização uma vez por título
        if (Session.isLogged && viewedSlugs.add(title.slug)) {
            lifecycleScope.launch { runCatching { Api.service.touch(csrf = Api.csrf ?: "", body = Api.json(mapOf("slug" to title.slug))) } }
        }

        // descrição em até 3 linhas
        b.description.maxLines = 3
        b.description.ellipsize = TextUtils.TruncateAt.END
        b.description.setOnClickListener(ClickActionListener2(b, 9))

        // seek bar: no título LGBTQIA+ vira arco-íris; nos outros, a padrão
        val lgbt = TitleCatalog.slugsByCategory["lgbt"]?.contains(slug) == true
        b.seekBar.progressDrawable = ContextCompat.getDrawable(this, if (lgbt) R.drawable.seek_progress_rainbow else R.drawable.seek_progress)
        b.seekBar.max = 1000

        // volume/mudo inicial (compartilhado entre os títulos)
        b.volumeButton.setImageResource(volumeIconRes())
        // Reflects the shared volume; setting progress here is not from the user, so the listener
        // below ignores it.
        b.volumeBar.progress = (volume * 100).toInt()
        val hideVolume = Runnable { b.volumeLayer.visibility = View.GONE }
        // Each volume interaction removes the pending hide and posts a new one, so the layer hides
        // 2.5 s after the last change.
        val volumeUi = { hideHandler.removeCallbacks(hideVolume); hideHandler.postDelayed(hideVolume, 2500L); Unit }
        b.volumeButton.setOnClickListener(ClickListener3(this, b, volumeUi, 3))
        b.volumeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                // Example: progress 40 sets volume to 0.4, which volumeIconRes maps to the low
                // icon.
                volume = progress / 100f
                player.volume = volume
                b.volumeButton.setImageResource(volumeIconRes())
                volumeUi()
            }
            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })

        // Fills the like, star and comment count from cached values first; the coroutine at the
        // end refreshes them.
        updateLikeState(b, slug)
        updateStarIcon(b, slug)
        b.commentCountText.text = formatCount(commentCounts[slug])

        // Toggles against the store's current state rather than the icon, so repeated taps stay
        // consistent.
        b.likeButton.setOnClickListener { setLiked(b, slug, !FavoritesStore.isLiked(slug)) }
        b.favoriteButton.setOnClickListener { setFavorite(b, slug, !FavoritesStore.isFavorite(slug)) }
        // The same listener runs from the comments button (wrapped in ClickListener3) and from the
        // comment count text.
        val share = ActionClickListener(this, slug, title, b, 2)
        b.commentsButton.setOnClickListener(ClickListener3(this, b, share, 4))
        b.commentCountText.setOnClickListener(share)
        b.watchTogetherButton.setOnClickListener(FeedItemClickListener(this, b, title, 0))
        b.storyButton.setOnClickListener(FeedItemClickListener(this, b, title, 1))
        b.paywallButton.setOnClickListener(FeedClickListener(this, 2))
        b.fullscreenButton.setOnClickListener(FeedClickHandler(this, b, 0))
        b.speedText.text = formatSpeed(playbackRate)
        b.speedText.setOnClickListener(FeedClickHandler(this, b, 1))
        b.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Preview only while dragging: with a 600000 ms duration, progress 250 shows
                // 150000 ms as "2:30".
                if (fromUser) b.positionText.text = formatTime(player.duration * progress / 1000)
            }
            // isSeeking keeps hideControls from hiding during the drag, and the auto-hide timer
            // restarts.
            override fun onStartTrackingTouch(bar: SeekBar) { isSeeking = true; scheduleAutoHide() }
            override fun onStopTrackingTouch(bar: SeekBar) {
                // Seeks only when the duration is known; Media3 reports an unknown duration as a
                // negative value.
                if (player.duration > 0L) player.seekTo(player.duration * bar.progress / 1000)
                isSeeking = false
            }
        })

        // aplica fullscreen ao holder novo
        if (isFullscreen) applySystemBars()

        // retoma do ponto salvo
        lifecycleScope.launch {
            // Converts the saved seconds to ms, and seeks only if the user has not moved on to
            // another title in the meantime.
            val pos = resumePosition(this@FeedActivity, slug)
            if (pos > 0L && currentSlug == slug) player.seekTo(pos * 1000)
        }
        // título entra com fade
        b.titleText.text = ProfileStyler.highlightTitles(title.title)
        b.titleText.alpha = 0.0f
        b.titleText.animate().alpha(1.0f).setStartDelay(120L).setDuration(320L).withEndAction { b.titleChip.isSelected = true }.start()
        val dp = resources.displayMetrics.density
        b.titleBlock.animate().cancel()
        val marquee = b.marqueeText
        // A TextView marquee scrolls only while selected, so it is cleared on every bind and
        // restarted by the posted DispatchRunnable.
        marquee.isSelected = false
        // bloco do título desliza da esquerda
        b.titleBlock.alpha = 0.0f
        // Offset in dp: with a density of 3, the block starts 180 px to the left and slides to 0.
        b.titleBlock.translationX = -60.0f * dp
        b.titleBlock.animate().alpha(1.0f).translationX(0.0f).setDuration(430L)
            .setInterpolator(DecelerateInterpolator(2.0f)).withEndAction { b.marqueeText.isSelected = true }.start()
        val subInfo = b.subInfo
        subInfo.animate().cancel()
        subInfo.alpha = 0.0f
        // The sub info starts 10 dp lower and rises into place 160 ms after the bind.
        subInfo.translationY = dp * 10.0f
        subInfo.animate().alpha(1.0f).translationY(0.0f).setStartDelay(160L).setDuration(380L).start()
        controlsAnimator?.cancel()
        marquee.post(DispatchRunnable(this, marquee))

        // toques do vídeo
        val gd = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean = true
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                if (controlsHidden) showControls() else hideControls()
                return true
            }
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // A double tap only likes, never unlikes: on a title that is already liked,
                // setLiked just refreshes the UI, while the burst plays every time.
                setLiked(b, title.slug, true)
                playLikeBurst(b)
                return true
            }
        })
        // The detector's result decides whether the touch is consumed.
        b.itemView.setOnTouchListener { _, e -> gd.onTouchEvent(e) }
        // começa visível e agenda o auto-ocultar
        showControls()

        lifecycleScope.launch {
            // If the likes request fails, nothing is updated. If only the comments request fails,
            // the like count is stored but the page is not refreshed.
            val stats = try { Api.service.likes(body = Api.json(mapOf("slugs" to listOf(title.slug)))) } catch (e: Exception) { return@launch }
            likeCounts[title.slug] = stats.likes[title.slug] ?: 0
            commentCounts[title.slug] = try { Api.service.comments(slug = title.slug).count } catch (e: Exception) { return@launch }
            // Drops the result when the page or title changed while the requests were running.
            if (currentHolder !== b || currentSlug != title.slug) return@launch
            updateLikeState(b, title.slug)
            b.commentCountText.text = formatCount(commentCounts[title.slug])
        }
    }

    fun updateStarIcon(b: FeedBinding, slug: String) {
        val favorite = FavoritesStore.isFavorite(slug)
        b.favoriteButton.setImageResource(if (favorite) R.drawable.ic_fd_star_fill else R.drawable.ic_fd_star)
        // A favorite is tinted gold; otherwise the tint uses the plain color value.
        b.favoriteButton.imageTintList = ColorStateList.valueOf(if (favorite) getColor(R.color.gold) else -1)
    }

    fun updateLikeState(b: FeedBinding, slug: String) {
        val liked = FavoritesStore.isLiked(slug)
        b.likeButton.setImageResource(if (liked) R.drawable.ic_fd_heart_fill else R.drawable.ic_fd_heart)
        b.likeButton.imageTintList = ColorStateList.valueOf(if (liked) -59580 else -1)
        // The count comes from the local cache, which setLiked adjusts right away, so the number
        // changes before the server answers.
        b.likeCount.text = formatCount(likeCounts[slug])
    }

    fun scheduleAutoHide() {
        // Removing the task first means only the latest call's timer is pending.
        mainHandler.removeCallbacks(autoHideTask)
        mainHandler.postDelayed(autoHideTask, autoHideDelay)
    }

    /** Guarda o título atual nos recentes depois de 15s ou 5% assistidos. */
    fun saveRecentTitle() {
        // Needs a logged-in session and a built player; the title is the one at currentIndex.
        if (!Session.isLogged || !this::player.isInitialized) return
        val title = adapter.items.getOrNull(currentIndex) as? Title ?: return
        val duration = player.duration
        val position = player.currentPosition
        val slug = title.slug
        // Either rule is enough: 15 s watched, or 5% of a known duration. For a 200 s title, 10 s
        // qualifies.
        if (position >= 15000L || (duration > 0L && position >= duration / 20)) {
            val prefs = getSharedPreferences("dramas", MODE_PRIVATE)
            val saved = prefs.getString("localRecent", "")
            // The local list is comma-separated: the slug moves to the front without duplicates,
            // and only the first 20 are kept.
            val recent = (saved ?: "").split(",").filter { !it.isBlank() }.toMutableList()
            recent.remove(slug)
            recent.add(0, slug)
            prefs.edit().putString("localRecent", recent.take(20).joinToString(",")).apply()
            // Position and duration are sent in seconds; failures are ignored.
            lifecycleScope.launch { runCatching { Api.service.dataWrite("prog", Api.csrf ?: "", Api.json(mapOf("slug" to slug, "pos" to position / 1000, "dur" to duration / 1000))) } }
        }
    }

    fun showControls() {
        // The flag is cleared even in fullscreen, where the controls are not animated.
        controlsHidden = false
        if (isFullscreen) return
        val b = currentHolder ?: return
        for (v in listOf(b.controlsTop, b.controlsSide, b.controlsBottom)) {
            v.animate().alpha(1.0f).setDuration(200L).withStartAction(ViewAction(v, 3)).start()
        }
        // Showing the controls always restarts the 20 s auto-hide timer.
        scheduleAutoHide()
    }

    /** Esconde os controles do holder atual (auto-ocultar e toque no vídeo). */
    fun hideControls() {
        // The flag is set even when fullscreen or a seek stops the hide, so the next single tap
        // shows the controls.
        controlsHidden = true
        if (isFullscreen || isSeeking) return
        val b = currentHolder ?: return
        for (v in listOf(b.controlsTop, b.controlsSide, b.controlsBottom)) {
            v.animate().alpha(0.0f).setDuration(200L).withEndAction(DispatchRunnable(this, 16, v)).start()
        }
    }

    fun setFavorite(b: FeedBinding, slug: String, favorite: Boolean) {
        // The store, icon and toast change at once; the server call runs in the background and its
        // failures are swallowed.
        if (favorite) FavoritesStore.favorites.add(slug) else FavoritesStore.favorites.remove(slug)
        updateStarIcon(b, slug)
        if (favorite) saveRecentTitle()
        Toast.makeText(this, if (favorite) "Salvo nos favoritos ⭐" else "Removido dos favoritos", Toast.LENGTH_SHORT).show()
        lifecycleScope.launch { runCatching { unnamed.setFavorite(slug, favorite) } }
    }

    fun setLiked(b: FeedBinding, slug: String, liked: Boolean) {
        // When the state is already the requested one, only the UI is refreshed, so the count is
        // not changed twice.
        if (liked == FavoritesStore.isLiked(slug)) {
            updateLikeState(b, slug)
            return
        }
        if (liked) FavoritesStore.likes.add(slug) else FavoritesStore.likes.remove(slug)
        val count = (likeCounts[slug] ?: 0) + if (liked) 1 else -1
        // Clamped at 0: unliking with a cached count of 0 gives -1, which is stored as 0.
        likeCounts[slug] = if (count >= 0) count else 0
        updateLikeState(b, slug)
        if (liked) {
            val heart = b.likeButton
            heart.animate().cancel()
            heart.scaleX = 1.4f
            heart.scaleY = 1.4f
            heart.animate().scaleX(1.0f).scaleY(1.0f).setDuration(340L).setInterpolator(OvershootInterpolator(4.5f)).start()
            playLikeBurst(b)
            saveRecentTitle()
        }
        lifecycleScope.launch { runCatching { Api.service.dataWrite("like", Api.csrf ?: "", Api.json(mapOf("slug" to slug, "on" to liked))) } }
    }

    fun volumeIconRes(): Int {
        // Examples: 0.0 gives mute, 0.3 gives low, 0.5 and above give high.
        val v = volume
        return if (v <= 0.01f) R.drawable.ic_fd_vol_mute
        else if (v < 0.5f) R.drawable.ic_fd_vol_low
        else R.drawable.ic_fd_vol_high
    }

    override fun onBackPressed() {
        // In fullscreen, back leaves fullscreen, sets portrait and restores the bars instead of
        // closing the activity.
        if (isFullscreen) {
            isFullscreen = !isFullscreen
            requestedOrientation = if (isFullscreen)
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            applySystemBars()
        } else {
            super.onBackPressed()
        }
    }

    /** Esconde ou mostra as barras do sistema e os controles conforme a tela cheia. */
    fun applySystemBars() {
        val b = currentHolder
        // Fullscreen hides the system bars (a swipe shows them briefly) and the custom top and
        // bottom controls, and turns on PlayerView's own controller with a 2.5 s timeout;
        // controlsSide is left as it is.
        if (isFullscreen) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val win = window
            val decor = window.decorView
            val controller: WindowInsetsControllerCompat = WindowInsetsControllerCompat(win, decor)
            controller.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            b?.controlsTop?.visibility = View.GONE
            b?.controlsBottom?.visibility = View.GONE
            b?.playerView?.useController = true
            b?.playerView?.controllerShowTimeoutMs = 2500
            (binding.close as ImageButton).visibility = View.GONE
        } else {
            // Leaving fullscreen lets the window fit the system bars again and switches back from
            // the built-in controller to the custom controls.
            WindowCompat.setDecorFitsSystemWindows(window, true)
            val win = window
            val decor = window.decorView
            val controller: WindowInsetsControllerCompat = WindowInsetsControllerCompat(win, decor)
            controller.show(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            b?.controlsTop?.visibility = View.VISIBLE
            b?.controlsBottom?.visibility = View.VISIBLE
            b?.playerView?.useController = false
            (binding.close as ImageButton).visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs before the pause so the position read is the one at the moment the user left.
        saveRecentTitle()   // garante que salvou o progresso mesmo se saiu via minimizar
        // em PiP o player tem que CONTINUAR (é o vídeo flutuando) — não pausa
        if (this::player.isInitialized && !isInPictureInPictureMode) player.pause()
    }

    /**
     * Records that playback was running at onStop, so onStart resumes only in that case.
     */
    private var pausedOnStop = false

    override fun onStop() {
        super.onStop()
        // Pauses only if playback was wanted; a title the user had paused stays paused after
        // onStart.
        if (this::player.isInitialized && player.playWhenReady) {
            pausedOnStop = true
            player.pause()
        }
    }

    override fun onStart() {
        super.onStart()
        if (pausedOnStop && this::player.isInitialized) {
            pausedOnStop = false
            player.play()
        }
    }

    // ---------- Picture-in-Picture (vídeo flutuante) ----------

    fun supportsPip(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE)

    /** Entra em PiP mantendo a proporção real do vídeo (não deforma). Qualquer falha vira aviso amigável. */
    fun enterPip() {
        // Example: 1920x1080 is 1.78, inside the accepted range, so 1920:1080 is used; 1000x3000
        // is 0.33, outside it, so 9:16 is used. An unknown size also gives 9:16.
        if (!supportsPip()) {
            Toast.makeText(this, "Seu aparelho não suporta vídeo flutuante.", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            val vs = player.videoSize
            val w = vs.width
            // PiP exige proporção entre ~1:2.39 e 2.39:1; fora disso usa 9:16
            val ratio = if (w > 0 && vs.height > 0) {
                val h = vs.height
                val f = w.toFloat() / h
                if (f in 0.42f..2.35f) Rational(w, h) else Rational(9, 16)
            } else {
                Rational(9, 16)
            }
            val params = PictureInPictureParams.Builder().setAspectRatio(ratio).build()
            enterPictureInPictureMode(params)
        } catch (e: Exception) {
            // Any exception from reading the player or entering PiP ends in a short toast instead
            // of a crash.
            Toast.makeText(this, "Não consegui flutuar agora.", Toast.LENGTH_SHORT).show()
        }
    }

    /** Esconde os controles enquanto estiver em PiP. */
    override fun onPictureInPictureModeChanged(isInPip: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPip, newConfig)
        // In PiP the close button, the pip button, the controls and the title block are hidden; on
        // return, the pip button comes back only if supportsPip allows it.
        val gone = if (isInPip) View.GONE else View.VISIBLE
        (binding.close as ImageButton).visibility = gone
        (binding.pip as ImageButton).visibility = if (isInPip) View.GONE else (if (supportsPip()) View.VISIBLE else View.GONE)
        currentHolder?.let { b ->
            b.controlsTop.visibility = gone; b.controlsSide.visibility = gone
            b.controlsBottom.visibility = gone; b.titleBlock.visibility = gone
        }
    }

    /** Home (botão ◯ ou gesto de subir) no meio do vídeo → minimiza em PiP em vez de fechar. */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Enters PiP only while a built player is playing and the activity is not already in PiP.
        if (supportsPip()) {
            if (this::player.isInitialized && player.isPlaying && !isInPictureInPictureMode) enterPip()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the tasks on mainHandler and the controls animator, and releases the player only
        // if onCreate built it.
        mainHandler.removeCallbacks(progressUpdateTask)
        mainHandler.removeCallbacks(autoHideTask)
        controlsAnimator?.cancel()
        if (this::player.isInitialized) player.release()
    }
}
