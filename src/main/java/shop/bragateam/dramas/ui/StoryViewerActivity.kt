/*
 * Shows users' short video stories full screen, one user at a time, with one horizontal progress
 * segment per story. onCreate binds the views, reads the user id list and start position from the
 * intent, wires the buttons, builds an ExoPlayer over an OkHttp data source and calls loadStories,
 * which resolves the current user id and passes it to the imported loadStories(uid). Navigation
 * runs through prevItem, nextItem and nextUser into showItem, which resets the progress bars,
 * caption, age text, action labels and poster, then launches StoryPlayLoader. Each navigation step
 * first removes advanceRunnable from the main-thread handler, and the lifecycle callbacks resume,
 * pause or release the player and that callback.
 */
package shop.bragateam.dramas.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.PlayerView

import bragaflix.bg.R

import com.bumptech.glide.Glide

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.net.StoryItem
import shop.bragateam.dramas.net.StoryUser
import shop.bragateam.dramas.net.Title

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.launch
import unnamed.FavoritesStore
import unnamed.PollingTask
import unnamed.ReportSubmitListener
import unnamed.ShareHelper
import unnamed.StoryPlayLoader
import unnamed.StoryViewerBinding
import unnamed.loadStories
import unnamed.TitleCatalog
import unnamed.ToggleLikeTask

/**
 * Visualizador de Stories:
 *   - vídeo em tela cheia
 *   - barras de progresso no topo, uma por story do usuário
 *   - navegação entre stories e entre usuários
 */
class StoryViewerActivity : AppCompatActivity() {
    companion object {
        const val defaultIndex = 0
    }

    /**
     * Assigned once in onCreate by the manual binding block; reading it before that throws because
     * it is lateinit.
     */
    lateinit var binding: StoryViewerBinding

    // Player dedicado aos stories
    lateinit var player: ExoPlayer

    // Fonte HTTP usada pelo player
    lateinit var httpClient: OkHttpDataSource.Factory
    var storyUser: StoryUser? = null
    /**
     * Stories of the current user; stays empty until loaded, which keeps onResume from starting
     * playback.
     */
    var items: List<StoryItem> = emptyList()
    /**
     * Index into items of the story on screen; the action buttons read it through getOrNull, so an
     * out-of-range value turns them into no-ops.
     */
    var itemIndex = 0
    /**
     * User ids browsed in order; userIndex is the position of the current one.
     */
    var uids: IntArray = intArrayOf()
    var userIndex = 0
    /**
     * Reset to null on every user switch in prevItem and nextUser.
     */
    var lastSlug: String? = null

    // Progresso auto-advance
    val handler = Handler(Looper.getMainLooper())
    /**
     * One bar per entry in items, in the same order as the children of svProgress; showItem
     * indexes into it directly.
     */
    val progressBars = ArrayList<ProgressBar>()
    /**
     * Posted on handler; every navigation step removes it first so at most one post is pending.
     */
    val advanceRunnable = PollingTask(this, 17)

    /**
     * A null slug or a missing current item shows the not-liked and not-favorited labels.
     */
    fun updateActionLabels() {
        val slug = items.getOrNull(itemIndex)?.slug
        binding.svLike.text =
            if (slug != null && FavoritesStore.isLiked(slug)) "\u2764  Curtido" else "\ud83e\udd0d  Curtir"
        binding.svFav.text =
            if (slug != null && FavoritesStore.isFavorite(slug)) "\u2b50  Favoritado" else "\u2b50  Favoritar"
    }

    /**
     * Updates FavoritesStore locally before the background sync, so the label changes at once
     * whatever the sync outcome.
     */
    fun toggleLikeOrFavorite(like: Boolean) {
        if (!Session.isLogged) {
            Toast.makeText(this, "Fa\u00e7a login pra curtir/favoritar", Toast.LENGTH_SHORT).show()
            return
        }
        val item = items.getOrNull(itemIndex) ?: return
        val slug = item.slug ?: return
        // Atualiza o estado local primeiro e sincroniza em segundo plano
        val nowOn: Boolean
        // Example: if the slug is already liked, nowOn is false, the slug is removed from likes
        // and ToggleLikeTask receives false.
        if (like) {
            nowOn = !FavoritesStore.isLiked(slug)
            if (!nowOn) {
                FavoritesStore.likes.remove(slug)
            } else {
                FavoritesStore.likes.add(slug)
            }
        } else {
            nowOn = !FavoritesStore.isFavorite(slug)
            if (!nowOn) {
                FavoritesStore.favorites.remove(slug)
            } else {
                FavoritesStore.favorites.add(slug)
            }
        }
        updateActionLabels()
        // Launched in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch { ToggleLikeTask(like, slug, nowOn) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Por padrão: stories são BLOQUEADOS para screenshot (FLAG_SECURE). Usuário com
        // canCapture=true pode capturar a tela.
        val u = Session.user
        // Only a logged user with canCapture skips FLAG_SECURE; a null user gets the secure flag.
        if (u != null && u.canCapture) {
            // Não chama setSecure — libera screenshot
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        }
        // Mantém a tela ligada durante o story.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Inflated without a parent; the root must be a FrameLayout because of the cast further
        // down.
        val view = layoutInflater.inflate(R.layout.activity_story_viewer, null, false)
        // Liga as views do layout; se faltar alguma, aborta informando o ID dela.
        var missingId = R.id.svAvatarEmoji
        binding = run bind@{
            val svAvatarEmoji = ViewBindings.findChildViewById<View>(view, R.id.svAvatarEmoji) as TextView? ?: return@bind null
            missingId = R.id.svAvatarImg
            val svAvatarImg = ViewBindings.findChildViewById<View>(view, R.id.svAvatarImg) as ImageView? ?: return@bind null
            missingId = R.id.svAvatarWrap
            ViewBindings.findChildViewById<View>(view, R.id.svAvatarWrap) as FrameLayout? ?: return@bind null
            missingId = R.id.svCaption
            val svCaption = ViewBindings.findChildViewById<View>(view, R.id.svCaption) as TextView? ?: return@bind null
            missingId = R.id.svClose
            val svClose = ViewBindings.findChildViewById<View>(view, R.id.svClose) as ImageView? ?: return@bind null
            missingId = R.id.svDelete
            val svDelete = ViewBindings.findChildViewById<View>(view, R.id.svDelete) as TextView? ?: return@bind null
            missingId = R.id.svFav
            val svFav = ViewBindings.findChildViewById<View>(view, R.id.svFav) as TextView? ?: return@bind null
            missingId = R.id.svFrame
            val svFrame = ViewBindings.findChildViewById<View>(view, R.id.svFrame) as ImageView? ?: return@bind null
            missingId = R.id.svHalo
            val svHalo = ViewBindings.findChildViewById<View>(view, R.id.svHalo) as ImageView? ?: return@bind null
            missingId = R.id.svLike
            val svLike = ViewBindings.findChildViewById<View>(view, R.id.svLike) as TextView? ?: return@bind null
            missingId = R.id.svLoading
            val svLoading = ViewBindings.findChildViewById<View>(view, R.id.svLoading) as ProgressBar? ?: return@bind null
            missingId = R.id.svName
            val svName = ViewBindings.findChildViewById<View>(view, R.id.svName) as TextView? ?: return@bind null
            missingId = R.id.svNext
            // svNext and svPrev are only found, not cast, so any View type is accepted for them.
            val svNext = ViewBindings.findChildViewById<View>(view, R.id.svNext) ?: return@bind null
            missingId = R.id.svOpenSerie
            val svOpenSerie = ViewBindings.findChildViewById<View>(view, R.id.svOpenSerie) as TextView? ?: return@bind null
            missingId = R.id.svPlayer
            val svPlayer = ViewBindings.findChildViewById<View>(view, R.id.svPlayer) as PlayerView? ?: return@bind null
            missingId = R.id.svPoster
            val svPoster = ViewBindings.findChildViewById<View>(view, R.id.svPoster) as ImageView? ?: return@bind null
            missingId = R.id.svPrev
            val svPrev = ViewBindings.findChildViewById<View>(view, R.id.svPrev) ?: return@bind null
            missingId = R.id.svProgress
            val svProgress = ViewBindings.findChildViewById<View>(view, R.id.svProgress) as LinearLayout? ?: return@bind null
            missingId = R.id.svShare
            val svShare = ViewBindings.findChildViewById<View>(view, R.id.svShare) as TextView? ?: return@bind null
            missingId = R.id.svTime
            val svTime = ViewBindings.findChildViewById<View>(view, R.id.svTime) as TextView? ?: return@bind null
            // Throws ClassCastException if the layout root is not a FrameLayout.
            val root = view as FrameLayout
            StoryViewerBinding(
                root, svAvatarEmoji, svAvatarImg, svCaption, svClose,
                svDelete, svFav, svFrame, svHalo, svLike, svLoading,
                svName, svNext, svOpenSerie, svPlayer, svPoster,
                svPrev, svProgress, svShare, svTime,
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(view)

        // With no "uids" array the single "uid" extra is wrapped, defaulting to 0, so an intent
        // with neither yields [0].
        uids = intent.getIntArrayExtra("uids") ?: intArrayOf(intent.getIntExtra("uid", 0))
        // A leading id of 0 means no usable user, so the viewer closes before the player is built.
        if (uids.isEmpty() || uids[0] == 0) { finish(); return }
        // Clamped into range: start 5 with 3 ids becomes 2, and a negative start becomes 0.
        userIndex = intent.getIntExtra("start", 0).coerceIn(0, uids.size - 1)

        // Botões
        binding.svClose.setOnClickListener { finish() }
        binding.svPrev.setOnClickListener { prevItem() }
        binding.svNext.setOnClickListener { nextItem() }
        // The current item is captured at click time and handed to ReportSubmitListener for the
        // confirm button.
        binding.svDelete.setOnClickListener {
            val item = items.getOrNull(itemIndex) ?: return@setOnClickListener
            AlertDialog.Builder(this).setMessage("Excluir este story?")
                .setPositiveButton("Excluir", ReportSubmitListener(this, 10, item)).setNegativeButton("Cancelar", null).show()
        }
        binding.svShare.setOnClickListener {
            // Title fields stay null when the slug is not in TitleCatalog; the poster URL is built
            // with Api.playUrl.
            val slug = items.getOrNull(itemIndex)?.slug ?: return@setOnClickListener
            val t = TitleCatalog.titlesBySlug[slug]
            ShareHelper.shareDrama(this, slug, t?.title, t?.desc, t?.poster?.let { Api.playUrl(it) })
        }
        binding.svLike.setOnClickListener { toggleLikeOrFavorite(true) }
        binding.svFav.setOnClickListener { toggleLikeOrFavorite(false) }
        binding.svOpenSerie.setOnClickListener {
            val slug = items.getOrNull(itemIndex)?.slug ?: return@setOnClickListener
            startActivity(Intent(this, FeedActivity::class.java).putExtra("slug", slug))
        }

        // Player dedicado
        httpClient = OkHttpDataSource.Factory(Api.http).apply { setUserAgent("Mozilla/5.0") }
        // The media source factory routes all media requests through httpClient.
        val playerBuilder = ExoPlayer.Builder(this)
        playerBuilder.setMediaSourceFactory(DefaultMediaSourceFactory(httpClient))
        player = playerBuilder.build().also { ctrl ->
            binding.svPlayer.player = ctrl
            ctrl.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: Int) {
                    // The spinner shows only while buffering; the poster hides once ready, and
                    // showItem shows both again for the next story.
                    binding.svLoading.visibility = if (state == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
                    if (state == Player.STATE_READY) binding.svPoster.visibility = View.GONE
                }
                // Any playback error skips ahead, to the next story or to the next user.
                override fun onPlayerError(error: PlaybackException) = nextItem()
            })
        }

        // Loads the stories of the user at the clamped start index.
        loadStories()
    }

    override fun onResume() {
        super.onResume()
        // The player is not built when onCreate returned early, so the guard avoids touching an
        // unset lateinit.
        if (::player.isInitialized && items.isNotEmpty()) {
            player.play()
            handler.removeCallbacks(advanceRunnable)
            // Remove-then-post keeps a single pending callback, restarted 60 ms after resuming.
            handler.postDelayed(advanceRunnable, 60)
        }
    }

    /**
     * Rebuilds all segments from scratch, so it must run again whenever items is replaced.
     */
    fun buildProgressBars() {
        binding.svProgress.removeAllViews()
        progressBars.clear()
        val size = items.size
        for (i in 0 until size) {
            val bar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
            // A maximum of 1000 matches the value showItem uses to mark a story as finished.
            bar.max = 1000
            bar.progress = 0
            bar.progressDrawable = ContextCompat.getDrawable(this, R.drawable.story_seg)
            val dp = 3f
            // Zero width with weight 1 splits the row equally; at density 2.0 each bar is 6 px
            // tall with a 6 px end margin.
            val params = LinearLayout.LayoutParams(0, (resources.displayMetrics.density * dp).toInt(), 1.0f)
            params.marginEnd = (dp * resources.displayMetrics.density).toInt()
            bar.layoutParams = params
            progressBars.add(bar)
            binding.svProgress.addView(bar)
        }
    }

    fun loadStories() {
        // Clamps the index again, then calls the top-level loadStories(uid), which has a different
        // signature from this method.
        val uid = uids[userIndex.coerceIn(0, uids.size - 1)]
        loadStories(uid)
    }

    /**
     * Goes to the previous story, else to the previous user, else restarts the first story of the
     * first user.
     */
    fun prevItem() {
        handler.removeCallbacks(advanceRunnable)
        if (itemIndex > 0) {
            showItem(itemIndex - 1)
        } else if (userIndex > 0) {
            // The previous user starts from its first story, not its last.
            userIndex--
            itemIndex = 0
            lastSlug = null
            loadStories()
        } else {
            showItem(0)
        }
    }

    // ----- navegação -----

    fun nextItem() {
        handler.removeCallbacks(advanceRunnable)
        // Example: with 3 items at index 2, 3 < 3 fails and control moves to nextUser.
        if (itemIndex + 1 < items.size) {
            showItem(itemIndex + 1)
        } else {
            nextUser()
        }
    }

    fun nextUser() {
        handler.removeCallbacks(advanceRunnable)
        // After the last user the viewer closes.
        if (userIndex + 1 < uids.size) {
            userIndex++
            itemIndex = 0
            lastSlug = null
            loadStories()
        } else {
            finish()
        }
    }

    fun showItem(index: Int) {
        // An out-of-range index, including any index when items is empty, closes the viewer.
        if (index < 0 || index >= items.size) {
            finish()
            return
        }
        itemIndex = index
        // Stories anteriores ficam cheios, o atual e os seguintes vazios
        for (i in 0 until progressBars.size) {
            // Example: index 2 with 4 bars fills bars 0 and 1 and empties bars 2 and 3.
            progressBars[i].progress = if (i >= index) 0 else 1000
        }
        val item = items[index]
        val captionView = binding.svCaption
        val caption = item.caption
        if (caption != null && !caption.isBlank()) {
            captionView.visibility = View.VISIBLE
            captionView.text = item.caption
        } else {
            captionView.visibility = View.GONE
        }
        // Both values are in seconds; coercion makes a timestamp in the future read as "agora".
        val ageSeconds = (System.currentTimeMillis() / 1000 - item.ts).coerceAtLeast(0L)
        binding.svTime.text = when {
            ageSeconds < 60L -> "agora"
            // Example: an age of 7500 s fails the 3600 test and passes the 86400 test, giving 7500
            // / 3600 = 2, so "há 2 h".
            ageSeconds < 3600L -> "h\u00e1 " + (ageSeconds / 60) + " min"
            ageSeconds < 86400L -> "h\u00e1 " + (ageSeconds / 3600) + " h"
            else -> "h\u00e1 " + (ageSeconds / 86400) + " d"
        }
        updateActionLabels()
        // Both stay visible until the player listener sees buffering end or STATE_READY.
        binding.svLoading.visibility = View.VISIBLE
        binding.svPoster.visibility = View.VISIBLE
        val slug = item.slug
        val title: Title? = if (slug != null) TitleCatalog.titlesBySlug[slug] else null
        val poster = title?.poster
        val posterUrl = if (poster != null) Api.playUrl(poster) else null
        Glide.with(this).load(posterUrl).into(binding.svPoster)
        // Launched in lifecycleScope with the chosen item and this activity.
        lifecycleScope.launch { StoryPlayLoader(item, this@StoryViewerActivity) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending posts, and releases the player only if onCreate got far enough to build
        // it.
        handler.removeCallbacks(advanceRunnable)
        if (::player.isInitialized) {
            player.release()
        }
    }

    override fun onPause() {
        super.onPause()
        if (::player.isInitialized) {
            player.pause()
        }
        // The callback is removed here and posted again in onResume, so progress is frozen while
        // paused.
        handler.removeCallbacks(advanceRunnable)
    }
}
