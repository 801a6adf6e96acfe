/*
 * Runs the home screen: after an integrity check it builds the drawer, the top bar, the category
 * chips and a scrolling list of titled poster rows, and sends taps on to the detail, feed, grid
 * and account screens. The selected category in homeKind decides which rows buildHomeAdapter
 * produces. "main" draws on TitleCatalog rankings and the recent list, while any other kind uses
 * DoramaCatalog's cached items and genres. refreshAdapter swaps in the new adapter and keeps the
 * scroll position. Loading work runs in lifecycleScope coroutines, and three main-looper handlers
 * carry the shimmer timeout, the 300 ms search debounce and the polling task that onResume posts
 * and onPause removes. When onCreate takes the integrity branch it returns before binding is
 * assigned, so onResume and onBackPressed check binding first.
 */
package shop.bragateam.dramas.ui

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bragaflix.bg.R
import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import java.text.Normalizer
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Dorama
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.net.Title
import android.animation.ValueAnimator
import android.app.NotificationChannel
import android.view.animation.LinearInterpolator
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.widget.doAfterTextChanged
import androidx.viewbinding.ViewBindings
import unnamed.ActionClickListener
import unnamed.ActionClickListener2
import unnamed.AgeGate
import unnamed.AnimatedBackgroundDrawable
import unnamed.AppIntegrity
import unnamed.AuthFragment
import unnamed.DispatchRunnable
import unnamed.DoramaCatalog
import unnamed.EmojiLoader
import unnamed.FavoritesStore
import unnamed.HardSecBridge
import unnamed.HardSecClient
import unnamed.HomeRowAdapter
import unnamed.adapterUpdate
import unnamed.MainClickListener
import unnamed.MainRefreshTask
import unnamed.NavBinding
import unnamed.PollingTask
import unnamed.PosterAdapter
import unnamed.ProfileHost
import unnamed.ProfileStyler
import unnamed.PromoDialogTask
import unnamed.ReportSubmitListener
import unnamed.ShimmerUpdateListener
import unnamed.ShineSparkleDrawable
import unnamed.SkeletonBinding
import unnamed.StrikeReporter
import unnamed.TitleCatalog
import unnamed.TitlePickHandler
import unnamed.UiUtils
import unnamed.ViewStyler
import unnamed.WatchStats
import unnamed.dataRefreshJob
import unnamed.initializeSession
import unnamed.loadAvisos
import unnamed.loadMainContent
import unnamed.loadNotifCount
import unnamed.loadVipHint
import unnamed.mainRefresh
import unnamed.updateNavBadges
import unnamed.updateWatchBadges

class MainActivity : ProfileHost() {

    /**
     * Assigned only on the normal onCreate path, after every required view has been found. The
     * integrity branch returns before this point, which is why onBackPressed and onResume test
     * ::binding.isInitialized before they touch it.
     */
    lateinit var binding: NavBinding
    /** Se a sync inicial já foi disparada nesta sessão (evita repetir no onResume). */
    var initialSyncDone = false

    /** Tarefa periódica: reagendada no onResume e cancelada no onPause. */
    val handler = Handler(Looper.getMainLooper())
    /**
     * onResume removes any pending post of this task and posts it again on handler, and onPause
     * removes it, so the task never waits twice on the queue from this activity.
     */
    val refreshTask = PollingTask(this, 13)
    /**
     * Slugs from the server history. buildHomeAdapter's main branch appends them after the local
     * list before removing duplicates.
     */
    var recentSlugs: List<String> = emptyList()

    /**
     * When logged out the list is emptied at once. When logged in, the slugs of the server's
     * recent entries replace it, keeping their order. Any exception from the call leaves the
     * previous list in place, so a failed refresh never blanks the row.
     */
    suspend fun loadRecentSlugs() {
        if (!Session.isLogged) { recentSlugs = emptyList(); return }
        try {
            val r = Api.service.recent().recent
            recentSlugs = r.map { it.slug }
        } catch (e: Exception) { /* mantém lista anterior */ }
    }

    /**
     * True while the inline search bar is in use. runSearch ignores queries while it is false, and
     * onBackPressed and bottom item 0 close the search before doing anything else.
     */
    var searchOpen = false

    var rowCache: List<Pair<String, String>> = emptyList()

    // Seletor de categoria da Home: "main" = Dramas (linhas dinâmicas); os outros mostram
    // as linhas daquele catálogo, com seus gêneros como linhas extras.
    var homeKind = "main"
    /**
     * The order here is the chip order in buildKindChips. The first value of each pair is what
     * homeKind holds and what is saved under "homeKind". EmojiLoader.splitEmoji splits the second
     * value into an optional emoji asset and the label text.
     */
    val kindTabs = listOf(
        "main" to "🍿 Dramas Verticais",
        "doramas" to "🎭 Doramas",
        "animes" to "⛩️ Animes",
        "filmes" to "🎬 Filmes",
        "series" to "📺 Séries",
        "novelas" to "💃 Novelas",
        "canais" to "🌎 Canais",
    )

    /**
     * A missing menu item is ignored. A count of zero or less removes the action view, so the
     * badge disappears instead of showing "0".
     */
    fun setBadgeCount(itemId: Int, count: Int) {
        val item = binding.nav.menu.findItem(itemId) ?: return
        if (count <= 0) { item.actionView = null; return }
        // Pílula com o número, usada como actionView do item do menu.
        val padH = (10 * resources.displayMetrics.density).toInt()
        val padV = (3 * resources.displayMetrics.density).toInt()
        val pill = TextView(this).apply {
            text = count.toString()
            setTextColor(0xFFF5EEFF.toInt()); textSize = 11f
            typeface = Typeface.DEFAULT_BOLD
            setPadding(padH, padV, padH, padV)
            setBackgroundResource(R.drawable.handle_pill)
        }
        item.actionView = pill
    }

    /**
     * After a successful sign-in the sheet's callback refreshes the drawer header, which updates
     * the name, avatar and VIP state, and reloads the "Continue watching" slugs that now include
     * the account history.
     */
    fun showAuthSheet() {
        val sheet = AuthFragment()
        sheet.onSuccess = { refreshDrawerHeader(); refreshRecent() }; sheet.show(supportFragmentManager, "auth")
    }

    /**
     * A logged-in user goes straight to the profile. Otherwise the auth sheet is shown, and the
     * profile opens only from its success callback, so cancelling the sheet opens nothing.
     */
    fun openProfileOrAuth() {
        if (Session.isLogged) {
            startActivity(Intent(this, ProfileActivity::class.java))
        } else {
            val sheet = AuthFragment()
            sheet.onSuccess = { startActivity(Intent(this, ProfileActivity::class.java)) }
            sheet.show(supportFragmentManager, "auth")
        }
    }

    /**
     * A slug that DoramaCatalog.parseKeyPair resolves to a (kind, slug) pair opens
     * DoramaDetailActivity with the pair's kind and inner slug, and the return skips the age gate.
     * Every other title goes through checkAgeThenOpen.
     */
    fun openTitle(title: Title) {
        // Se o slug resolve para um par (tipo, slug) no repositório, abre o detalhe direto;
        // senão passa pelo gate de idade.
        DoramaCatalog.parseKeyPair(title.slug)?.let { pair ->
            startActivity(Intent(this, DoramaDetailActivity::class.java)
                .putExtra("slug", pair.second).putExtra("kind", pair.first)); return
        }
        checkAgeThenOpen(title)
    }

    /**
     * FeedActivity starts only from the callback passed to AgeGate.check with the title's age
     * value, so the feed opens only when that callback runs.
     */
    fun checkAgeThenOpen(title: Title) {
        AgeGate.check(this, title.age) { startActivity(Intent(this, FeedActivity::class.java).putExtra("slug", title.slug)) }
    }

    /**
     * Picking the tab that is already active does nothing, which avoids rebuilding chips and rows
     * for no change. The new choice is saved first, so the next onCreate restores it, and then the
     * chips are redrawn to move the highlight.
     */
    fun selectKind(kind: String) {
        if (kind == homeKind) return
        homeKind = kind
        getSharedPreferences("dramas", MODE_PRIVATE).edit().putString("homeKind", kind).apply()
        buildKindChips()
        // The "main" rows come from TitleCatalog and need no category fetch. The overlay is hidden
        // only when titles already exist, otherwise the skeleton stays until loading ends. The
        // adapter is rebuilt at once in both cases.
        if (kind == "main") { if (TitleCatalog.hasTitles()) hideLoadingOverlay(); refreshAdapter(); return }
        showSkeleton()                       // feedback instantâneo enquanto carrega a categoria
        lifecycleScope.launch {
            // The rows are rebuilt only if homeKind still equals this kind after dataRefreshJob
            // returns. If the user tapped "animes" and then "filmes" quickly, the "animes"
            // coroutine finishes without touching the screen.
            dataRefreshJob(kind)
            // Another tab may have been picked while this one loaded.
            if (homeKind == kind) { hideLoadingOverlay(); refreshAdapter() }
        }
    }

    // --- Pesquisa inline -----------------------------------------------------

    val searchKinds = listOf(
        "main" to "🍿 Dramas Verticais",
        "doramas" to "🎭 Doramas",
        "animes" to "⛩️ Animes",
        "filmes" to "🎬 Filmes",
        "series" to "📺 Séries",
        "novelas" to "💃 Novelas",
        "canais" to "🌎 Canais",
    )

    /**
     * With nothing stored, every key of searchKinds is returned, so all seven categories are
     * searched. toMutableSet makes a separate copy, so a caller can change it without altering the
     * set held by SharedPreferences.
     */
    fun searchKindSet(): Set<String> =
        getSharedPreferences("dramas", MODE_PRIVATE).getStringSet("searchKinds", null)?.toMutableSet()
            ?: searchKinds.map { it.first }.toMutableSet()

    /**
     * Queries that arrive while the search bar is closed are dropped. This covers the debounced
     * text change fired when closeSearch empties the field.
     */
    fun runSearch(query: String) {
        if (!searchOpen) return
        // The trimmed query is accent-stripped and lowercased for matching, so "  Ação " becomes
        // "acao". The raw query is still passed to adapterUpdate alongside it.
        val q = stripAccents(query.trim())
        if (q.isEmpty()) { refreshAdapter(); return }
        val kinds = searchKindSet()
        // Results use a grid sized by UiUtils.getGridColumnCount. GridLayoutManager extends
        // LinearLayoutManager, so refreshAdapter's cast keeps accepting this manager later.
        binding.rows.layoutManager = GridLayoutManager(this, UiUtils.getGridColumnCount(this))
        lifecycleScope.launch(block = adapterUpdate(query, q, kinds))
    }

    /**
     * searchOpen is cleared before the text is emptied, so any runSearch triggered by emptying the
     * field returns at its first line. The keyboard is hidden through the field's window token,
     * and the home rows are rebuilt.
     */
    fun closeSearch() {
        searchOpen = false
        binding.searchBar.visibility = View.GONE
        binding.homeQuery.setText("")
        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(binding.homeQuery.windowToken, 0)
        refreshAdapter()
    }

    /**
     * The shimmer appears only on a cold start, when TitleCatalog has no titles. A pull-to-refresh
     * with rows already shown keeps them visible and relies on the swipe spinner instead.
     */
    fun loadHome(showSpinner: Boolean) {
        // Só mostra o shimmer quando ainda não há dramas carregados.
        if (!TitleCatalog.hasTitles()) showSkeleton()
        binding.error.visibility = View.GONE
        // The showSpinner flag goes to MainRefreshTask. onCreate passes false and the swipe
        // listener passes true.
        lifecycleScope.launch { MainRefreshTask(showSpinner, this@MainActivity).invoke() }
    }

    /**
     * The adapter is rebuilt only on the "main" tab, because only that branch of buildHomeAdapter
     * reads recentSlugs.
     */
    fun refreshRecent() {
        // "Continue assistindo": histórico do servidor (com token) + local.
        lifecycleScope.launch {
            loadRecentSlugs()
            if (homeKind == "main") refreshAdapter()
        }
    }

    // --- Builds de UI ---------------------------------------------------------

    fun buildHomeAdapter(): HomeRowAdapter {
        // Category tabs take the branch below and return from it. Only "main" reaches the
        // TitleCatalog rows at the end of this method.
        val isAll = homeKind == "main"

        // Categoria escolhida nas abas: linhas dinâmicas do catálogo daquele tipo.
        if (!isAll) {
            val kind = homeKind
            // Everything here reads what DoramaCatalog has already cached for this kind. Nothing
            // is fetched, so before selectKind's dataRefreshJob finishes the rows may be few or
            // empty.
            val cached = DoramaCatalog.kindState(kind)
            val items = cached.items
            val live = DoramaCatalog.isLiveKind(kind)

            // Destaque: itens com poster e fora de manutenção; 10 em categorias ao vivo, 6 nas demais.
            val featured = items.filter { !it.maint && !it.poster.isNullOrBlank() }
                .take(if (live) 10 else 6).map { DoramaCatalog.toTitle(it) }
            val rows = mutableListOf<Pair<String, List<Title>>>()
            // Every list below starts from this set without maintenance items. The featured list
            // and the maintenance row read items directly instead.
            val all = items.filter { !it.maint }
            // Taken from the device clock at build time, so the release row's title and its filter
            // follow the current calendar year.
            val year = Calendar.getInstance().get(Calendar.YEAR)
            if (!live) {
                // "Continue assistindo" — itens com andamento, sem repetir slug.
                val progressItems = DoramaCatalog.progressEntries(kind).map { it.first }.distinctBy { it.slug }
                progressItems.take(20).let { pl -> if (pl.isNotEmpty()) rows.add("▶ Continuar assistindo" to pl.map { DoramaCatalog.toTitle(it) }) }
                // "🆕 Novidades" — se nada foi marcado como novo, cai pros primeiros da categoria.
                val fresh = all.filter { it.isNew(14) }.take(24)
                rows.add("🆕 Novidades" to (fresh.ifEmpty { all.take(24) }).map { DoramaCatalog.toTitle(it) })
                // "🎬 Lançamentos 20xx" — só com pelo menos 6 títulos do ano corrente.
                val thisYear = all.filter { it.yearInt == year }.take(24)
                // With only five titles from the current year the row is skipped. From six up to a
                // cap of 24 it is shown.
                if (thisYear.size >= 6) rows.add("🎬 Lançamentos $year" to thisYear.map { DoramaCatalog.toTitle(it) })
                // "⭐ Mais votados" — só se a categoria tem títulos com votos.
                if (DoramaCatalog.hasRatedTitles(kind))
                    rows.add("⭐ Mais votados" to
                        DoramaCatalog.sortItems("vote", all).take(24).map { DoramaCatalog.toTitle(it) })
                // "❤️ Seus favoritos" — títulos da categoria favoritados (chaves "{prefixo}--slug").
                val pfx = (DoramaCatalog.kindPrefixes[kind] ?: "zx") + "--"
                // Favorite keys look like "<prefix>--<slug>". For a prefix P, the key "P--my-show"
                // yields "my-show". Keys from other categories fail startsWith and are dropped. A
                // kind missing from kindPrefixes uses "zx".
                val myFavSlugs = FavoritesStore.keys.filter { it.startsWith(pfx) }.map { it.removePrefix(pfx) }.toHashSet()
                val favCat = DoramaCatalog.kindState(kind).items.filter { m -> m.slug in myFavSlugs }.take(24)
                if (favCat.isNotEmpty())
                    rows.add("❤️ Seus favoritos" to favCat.map { DoramaCatalog.toTitle(it) })
                // "🎯 Pra você" — gêneros mais vistos, em round-robin, pulando os já vistos.
                val topGenres = WatchStats.topGenres(3, kind)
                var picks: List<Dorama> = emptyList()
                if (topGenres.isNotEmpty()) {
                    val seen = LinkedHashMap<String, Dorama>()
                    val iters = topGenres.map { g ->
                        all.filter {
                            if (it.maint || g !in it.genres) return@filter false
                            val prefs = WatchStats.prefs
                            !(prefs != null && prefs.getInt("seen:" + kind + ":" + it.slug, 0) > 0)
                        }.iterator()
                    }
                    var any = true
                    // Each pass takes one title from each iterator in turn. With genres A and B it
                    // yields A1, B1, A2, B2 and so on. putIfAbsent keeps a title found under two
                    // genres only once. The loop ends when at least 24 are gathered or no iterator
                    // has anything left.
                    while (seen.size < 24 && any) { any = false; for (it in iters) if (it.hasNext()) { val c = it.next(); seen.putIfAbsent(c.slug, c); any = true } }
                    picks = seen.values.toList()
                }
                // The row needs at least four picks. Three unseen titles across the top genres are
                // not enough to show "🎯 Pra você".
                if (picks.size >= 4) rows.add("🎯 Pra você" to picks.map { DoramaCatalog.toTitle(it) })
            }

            // Gêneros como linhas (só com ≥3 títulos); até 12 gêneros ao vivo e 10 nas demais.
            val kinds = cached.genreCounts.take(if (live) 12 else 10)
            val rated = DoramaCatalog.hasRatedTitles(kind)
            for ((g, _) in kinds) {
                var t = all.filter { g in it.genres }
                // When the kind has rated titles, each genre row is sorted by vote before its
                // first 24 are taken. Otherwise the catalog's order is kept.
                if (rated) t = DoramaCatalog.sortItems("vote", t)
                val titles = t.take(24)
                if (titles.size >= 3) {
                    val s = DoramaCatalog._stripAccents(g)
                    // The first matching branch wins. A genre whose stripped name contains both
                    // "romance" and "drama" gets 💘, because romance is tested before drama. Names
                    // that match nothing get the kind's own emoji.
                    val emoji = when {
                        "terror" in s || "horror" in s -> "🎃"
                        "comedia" in s || "comedy" in s -> "😂"
                        "romance" in s -> "💘"
                        "acao" in s || "action" in s -> "💥"
                        "sci" in s || "ficcao" in s -> "👽"
                        "fantasia" in s || "fantasy" in s -> "🐉"
                        // Mistério/thriller/suspense/crime dividem o mesmo emoji.
                        "misterio" in s || "mystery" in s || "thriller" in s ||
                            "suspense" in s || "crime" in s -> "👀"
                        "guerra" in s || "war" in s -> "💀"
                        "documentario" in s || "documentary" in s ||
                            "news" in s -> "🌎"
                        "animacao" in s || "animation" in s -> "✨"
                        "familia" in s || "family" in s || "kids" in s -> "❤️"
                        "novela" in s || "soap" in s -> "💃"
                        "drama" in s -> "🎭"
                        "aventura" in s || "adventure" in s -> "🚀"
                        "musica" in s || "music" in s -> "🎉"
                        "historia" in s || "history" in s -> "🏆"
                        "faroeste" in s || "western" in s -> "🎞️"
                        "reality" in s || "talk" in s -> "📺"
                        "destaque" in s -> "👑"
                        "cinema" in s -> "🎬"
                        else -> DoramaCatalog.kindEmoji(kind)
                    }
                    rows.add("$emoji $g" to titles.map { DoramaCatalog.toTitle(it) })
                }
            }
            // Linhas por classificação/época: Livre, Anos 2000/90, Clássicos, Adulto. Fora em categorias ao vivo.
            if (!live) {
                // Each of these rows appears only with at least six matching titles and is capped
                // at 24. "L" and "18" are compared as exact strings against age.
                all.filter { it.age == "L" }.take(24)
                    .takeIf { it.size >= 6 }?.let { rows.add("❤️ Pra toda a família" to it.map { d -> DoramaCatalog.toTitle(d) }) }
                all.filter { it.yearInt in 2000..2009 }.take(24)
                    .takeIf { it.size >= 6 }?.let { rows.add("📼 Anos 2000" to it.map { d -> DoramaCatalog.toTitle(d) }) }
                all.filter { it.yearInt in 1990..1999 }.take(24)
                    .takeIf { it.size >= 6 }?.let { rows.add("🎞️ Anos 90" to it.map { d -> DoramaCatalog.toTitle(d) }) }
                // The range starts at 1, so items whose yearInt is 0 or below never count as
                // classics.
                all.filter { it.yearInt in 1..1989 }.take(24)
                    .takeIf { it.size >= 6 }?.let { rows.add("🏆 Clássicos" to it.map { d -> DoramaCatalog.toTitle(d) }) }
                all.filter { it.age == "18" }.take(24)
                    .takeIf { it.size >= 6 }?.let { rows.add("🔞 Só pra maiores" to it.map { d -> DoramaCatalog.toTitle(d) }) }
            }
            // Itens em manutenção ficam numa linha própria.
            items.filter { it.maint }.take(24)
                .takeIf { it.isNotEmpty() }?.let { rows.add("⚠️ Em manutenção (voltam sozinhos)" to it.map { d -> DoramaCatalog.toTitle(d) }) }

            // Chips de gênero com a contagem ("Nome · n").
            val genreChips = kinds.map { (g, n) -> "k:$kind:$g" to "$g · $n" }
            // The maintenance row is added for live kinds too. The chip keys use the form
            // "k:<kind>:<genre>", and openKindRow removes that same prefix. Row taps also go to
            // openKindRow, with the row title as the key.
            return HomeRowAdapter(ArrayList(rows), featured, { openTitle(it) }, { key, _ -> openKindRow(kind, key) },
                { openTitle(it) }, null, genreChips, kind)
        }

        // The "main" tab: a recent row followed by ranking rows, all resolved through
        // TitleCatalog.titlesBySlug.
        val rows = ArrayList<Pair<String, List<Title>>>()
        // Recentes: local (assistidos neste celular) + sincronizado da conta. Sem dados → favoritos.
        val local = getSharedPreferences("dramas", MODE_PRIVATE).getString("localRecent", "")
            ?.split(",")?.filter { it.isNotBlank() } ?: emptyList()
        // Local slugs come first, so titles watched on this phone lead the row. distinct keeps the
        // first occurrence, so local ["a","b"] plus server ["b","c"] gives a, b, c.
        val ordered = (local + recentSlugs).distinct()
        var recent = ordered.mapNotNull { TitleCatalog.titlesBySlug[it] }.take(20)
        // Slugs that TitleCatalog cannot resolve are dropped. If none remain, favorites fill the
        // row, and with no favorites either the row is left out.
        if (recent.isEmpty()) recent = FavoritesStore.favoriteSlugs.mapNotNull { TitleCatalog.titlesBySlug[it] }.take(20)
        if (recent.isNotEmpty()) rows.add("▶ Continuar assistindo" to recent)

        // Rankings: Top 10 da Semana, Mais Curtidos, Mais Favoritados e as listas por categoria.
        val rankRows = mutableListOf<Pair<String, List<Title>>>()
        // The Top 10 row needs one title, while the liked and favorited lists need at least four
        // resolved titles each before they get a row.
        val top10 = TitleCatalog.featuredTitles(); if (top10.isNotEmpty()) rankRows.add("🔥 Top 10 da Semana" to top10)
        val liked = TitleCatalog.resolveTitles(TitleCatalog.topLiked); if (liked.size >= 4) rankRows.add("❤ Mais Curtidos" to liked.take(24))
        val faved = TitleCatalog.resolveTitles(TitleCatalog.topFaved); if (faved.size >= 4) rankRows.add("⭐ Mais Favoritados" to faved.take(24))

        // One row per TitleCatalog.genres entry, in its order. Empty categories are skipped.
        TitleCatalog.genres.forEach { (key, rowTitle) ->
            val top =
                if (key == "em-alta") {
                    // Em Alta sem repetir os títulos do Top 10 da Semana.
                    val heroSlugs = TitleCatalog.featuredTitles().map { it.slug }.toHashSet()
                    // "em-alta" uses the dedicated emAlta list when it has entries and falls back
                    // to the category contents otherwise. In both cases slugs already in the Top
                    // 10 are removed, so the two rows do not repeat titles.
                    val hype = if (TitleCatalog.emAlta.isNotEmpty()) TitleCatalog.resolveTitles(TitleCatalog.emAlta)
                    else TitleCatalog.titlesInCategory("em-alta")
                    hype.filter { it.slug !in heroSlugs }.take(24)
                } else TitleCatalog.titlesInCategory(key).take(24)
            if (top.isNotEmpty()) rankRows.add(rowTitle to top)
        }
        rows.addAll(rankRows)

        // Here a row tap opens GridActivity in "cat" mode with the row key and title. Only this
        // adapter gets the remove callback used by confirmRemoveRecent.
        return HomeRowAdapter(rows, TitleCatalog.featuredTitles().take(6), { openTitle(it) },
            { key, rowTitle -> startActivity(Intent(this, GridActivity::class.java).putExtra("mode", "cat").putExtra("cat", key).putExtra("title", rowTitle)) }, { openTitle(it) },
            { confirmRemoveRecent(it) }, null, "main")
    }

    /**
     * If the current manager is not a LinearLayoutManager, a new one is installed first, so the
     * cast result is never null below.
     */
    fun refreshAdapter() {
        // Preserva a posição de rolagem ao recriar o adapter.
        val lm = binding.rows.layoutManager as? LinearLayoutManager
            ?: LinearLayoutManager(this).also { binding.rows.layoutManager = it }
        // The manager's state, including the scroll position, is saved before the adapter is
        // replaced and restored right after. Without this, every rebuild would jump back to the
        // top.
        val pos = lm.onSaveInstanceState()
        binding.rows.adapter = buildHomeAdapter()
        lm.onRestoreInstanceState(pos)
    }

    // Shimmer de placeholders (skeleton) enquanto a Home carrega — some quando os dados chegam.
    fun showSkeleton() {
        // All pending bannerHandler posts are cleared before the new timeout is posted. Only one
        // 25 s limit is ever active, and a second call restarts it.
        bannerHandler.removeCallbacksAndMessages(null)
        binding.loading.visibility = View.GONE
        binding.swipe.visibility = View.GONE
        val skel = binding.skeleton.root
        skel.animate().cancel(); skel.alpha = 1f; skel.visibility = View.VISIBLE
        // Limite de 25s para o shimmer.
        bannerHandler.postDelayed(DispatchRunnable(skel, 25, this), 25000)
    }

    /**
     * Removing every bannerHandler post cancels the shimmer limit set by showSkeleton, so it
     * cannot fire after the data has arrived.
     */
    fun hideLoadingOverlay() {
        bannerHandler.removeCallbacksAndMessages(null)   // cancela o limite do shimmer
        binding.swipe.visibility = View.VISIBLE
        val skel = binding.skeleton.root
        // The swipe list is shown even when the skeleton is already hidden. The fade only runs
        // when it is visible.
        if (skel.visibility != View.VISIBLE) return
        // The fade lasts 240 ms. Alpha is reset to 1 after hiding, so the next showSkeleton starts
        // fully opaque.
        skel.animate().alpha(0f).setDuration(240).withEndAction {
            skel.visibility = View.GONE; skel.alpha = 1f
        }.start()
    }

    /**
     * Used only for the skeleton timeout, and cleared in showSkeleton, hideLoadingOverlay and
     * onDestroy.
     */
    val bannerHandler = Handler(Looper.getMainLooper())

    /** The endless VIP pulse and shimmers, cancelled when the screen is destroyed. */
    private val endless = ArrayList<ValueAnimator>()

    /**
     * Carries only the search debounce, and each text change clears everything queued on it.
     */
    val uiHandler = Handler(Looper.getMainLooper())

    fun notifyNewTitles() {
        val prefs = getSharedPreferences("dramas", MODE_PRIVATE)
        val lastCount = prefs.getInt("lastCount", 0)
        val size = TitleCatalog.titles.size
        // A notification is sent only when the stored count is positive and smaller than the
        // current size. With 100 stored and 112 now, the text reads "Chegaram 12". On first launch
        // the stored value is 0, so nothing is sent. A shrinking catalog sends nothing either.
        if (lastCount in 1 until size) {
            val body = "Chegaram " + (size - lastCount) + " títulos novos pra você maratonar."
            if (Build.VERSION.SDK_INT >= 26) {
                val channel = newsChannel()
                (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            }
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // CLEAR_TOP with SINGLE_TOP brings an existing home screen forward instead of stacking
            // a new one. FLAG_IMMUTABLE is required for PendingIntents from API 31.
            val pending = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val builder = NotificationCompat.Builder(this, "dramas_news")
            builder.setSmallIcon(android.R.drawable.stat_notify_chat)
            builder.setContentTitle("Novos dramas no ar! 🔥")
            builder.setContentText(body)
            val style = NotificationCompat.BigTextStyle()
            style.bigText(body)
            builder.setStyle(style)
            builder.setAutoCancel(true)
            builder.setContentIntent(pending)
            builder.priority = 0
            val notification = builder.build()
            try {
                // A fixed id of 1001 means a newer notice replaces an older one that is still
                // showing. A SecurityException, such as one caused by a missing notification
                // permission, is swallowed.
                NotificationManagerCompat.from(this).notify(1001, notification)
            } catch (e: SecurityException) {}
        }
        // The size is stored in every case, including a shrink or the first run, so the next
        // comparison starts from today's count.
        prefs.edit().putInt("lastCount", size).apply()
    }

    /** Termos e idade na primeira abertura: até o aceite (terms_accepted_v1) a promo da Home não aparece. */
    fun showTermsIfNeeded() {
        // Once the flag is true the dialog never shows again. The dialog cannot be cancelled, so
        // the accept button with its age checkbox is the only way forward.
        if (getSharedPreferences("dramas", MODE_PRIVATE).getBoolean("terms_accepted_v1", false)) return
        val view = layoutInflater.inflate(R.layout.dialog_terms, null)
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        view.findViewById<View>(R.id.termsAccept).setOnClickListener(ActionClickListener(view.findViewById<CheckBox>(R.id.termsAge), this, dialog))
        dialog.show()
    }

    /**
     * promoChecked lives in the companion, so the promo is decided once per process, even when the
     * activity is recreated. Until the terms are accepted it returns before setting the flag, so a
     * later call can still show it.
     */
    fun maybeShowPromo() {
        if (promoChecked) return
        if (!getSharedPreferences("dramas", MODE_PRIVATE).getBoolean("terms_accepted_v1", false)) return
        promoChecked = true
        val prefs = getSharedPreferences("dramas", MODE_PRIVATE)
        val shown = prefs.getInt("promoN", 0)
        prefs.edit().putInt("promoN", shown + 1).apply()
        // Rodízio: a cada (categorias + 1) aberturas, uma é o convite VIP; as outras divulgam uma categoria.
        val promoKinds = listOf("filmes", "series", "novelas", "animes", "canais", "doramas")
        // There are seven slots. With promoN at 0 the slot is 0 (VIP), at 3 it is 3 ("novelas"),
        // and at 7 it is back to 0. The counter grows even when nothing is shown in the end.
        val slot = shown % (promoKinds.size + 1)
        if (slot == 0 && !Session.isPremium) {
            val hot = TitleCatalog.titlesInCategory("em-alta")
            if (hot.isNotEmpty()) {
                val view = layoutInflater.inflate(R.layout.dialog_promo, null)
                val dialog = AlertDialog.Builder(this).setView(view).create()
                // The transparent window background lets the layout's own shape show instead of
                // the default dialog frame.
                dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                view.findViewById<ImageView>(R.id.promoEmoji)?.let { EmojiLoader.load(it, "emoji/party.webp") }
                view.findViewById<TextView>(R.id.promoCount).text = DoramaCatalog.countsText()
                val promoRow = view.findViewById<RecyclerView>(R.id.promoRow)
                promoRow.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                promoRow.adapter = PosterAdapter(hot.take(12), true, onClick = { TitlePickHandler(this, dialog, 0).invoke(it) })
                view.findViewById<View>(R.id.promoVip).setOnClickListener(ActionClickListener2(this, 22, dialog))
                view.findViewById<View>(R.id.promoClose)!!.setOnClickListener { dialog.dismiss() }
                dialog.show()
                UiUtils.resizeDialog(dialog)
            }
        } else {
            // A premium user on slot 0 lands here with index 0, so "filmes" is chosen.
            val kind = promoKinds[if (slot != 0) slot - 1 else 0]
            lifecycleScope.launch { PromoDialogTask(kind, this@MainActivity) }
        }
    }

    /**
     * A null view is ignored. The tint is cleared so the photo or emoji keeps its own colors.
     */
    fun loadAvatar(view: ImageView?) {
        if (view == null) return
        view.imageTintList = null
        val user = Session.user
        if (Session.isLogged && user != null && user.avatar == "photo") {
            // The avatarV value is part of the URL, so a new version gives a new address that
            // Glide does not serve from its cache for the old one. Both placeholder and error use
            // the default profile icon.
            Glide.with(this)
                .load("${Api.BASE}api/avatar.php?u=" + user.id + "&v=" + (user.avatarV ?: 0L))
                .circleCrop()
                .placeholder(R.drawable.ic_profile_default)
                .error(R.drawable.ic_profile_default)
                .into(view)
        } else if (Session.isLogged && user != null) {
            // Avatar de emoji desenhado num bitmap.
            Glide.with(this).clear(view)
            val emoji = ProfileStyler.emojiFor(user.avatar)
            val bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val size = 96f
            paint.textSize = 0.72f * size
            paint.textAlign = Paint.Align.CENTER
            val center = size / 2f
            val descent = paint.descent()
            // The baseline is shifted so the glyph's middle sits at the bitmap center. Because
            // ascent is negative, y = 48 - (ascent + descent)/2. For example, an ascent of -64
            // with a descent of 17 gives 71.5.
            canvas.drawText(emoji, center, center - (paint.ascent() + descent) / 2f, paint)
            view.setImageBitmap(bitmap)
        } else {
            Glide.with(this).clear(view)
            view.setImageResource(R.drawable.ic_profile_default)
        }
    }

    // --- Drawer header --------------------------------------------------------

    fun refreshDrawerHeader() {
        // Every lookup tolerates a missing header or view through safe calls. The same method also
        // restyles the top bar and the VIP banner, so it runs after sign-in and on each onResume.
        val header: View? = binding.nav.getHeaderView(0)
        header?.findViewById<TextView>(R.id.drawerUser)?.apply {
            isSingleLine = false; maxLines = 2
            // Logged in, the text shows the account tag and, once titles exist, the catalog counts
            // on a second line. Logged out, it shows only the counts, or the tagline before any
            // titles have loaded.
            text = if (Session.isLogged) {
                val tag = if (Session.isPremium) "Conta VIP ativa ⚡" else "Conta gratuita"
                if (TitleCatalog.hasTitles()) tag + "\n" + DoramaCatalog.countsText() else tag
            } else {
                if (TitleCatalog.hasTitles()) DoramaCatalog.countsText() else getString(R.string.tagline)
            }
        }
        header?.findViewById<TextView>(R.id.navName)?.text =
            if (Session.isLogged) Session.user?.nick ?: Session.user?.email ?: "Você" else "Visitante"
        header?.findViewById<View>(R.id.navVip)?.visibility = if (Session.isPremium) View.VISIBLE else View.GONE
        // Item de administração só para o owner.
        val ceoItem = binding.nav.menu.findItem(R.id.nav_admin_app)
        // The admin item is hidden for every role other than "owner", including a logged-out
        // session where user is null.
        if (ceoItem != null) ceoItem.isVisible = Session.user?.role == "owner"
        loadAvatar(header?.findViewById(R.id.navAvatar))
        header?.findViewById<ImageView>(R.id.navAvatarFrame)
            ?.let { ProfileStyler.applyFrame(it, if (Session.isLogged) Session.user?.frame else null) }
        header?.findViewById<View>(R.id.navDot)?.let { dot ->
            if (Session.isLogged) { dot.visibility = View.VISIBLE; dot.setBackgroundResource(ProfileStyler.statusDot(Session.user?.status)) }
            else dot.visibility = View.GONE
        }
        // Mesmo avatar no botão do topo (avatar pequeno + ponto de status).
        loadAvatar(binding.btnProfile)
        ProfileStyler.applyFrame(findViewById<ImageView>(R.id.btnProfileFrame),
            if (Session.isLogged) Session.user?.frame else null)
        findViewById<View>(R.id.btnProfileDot)?.let { dot ->
            if (Session.isLogged) { dot.visibility = View.VISIBLE; dot.setBackgroundResource(ProfileStyler.statusDot(Session.user?.status)) }
            else dot.visibility = View.GONE
        }
        // Botão VIP muda conforme o status da conta.
        binding.btnVip.text = if (Session.isPremium) "👑 VIP" else "⚡ Seja VIP"
        // Text, background, text color and the cleared compound drawables all follow
        // Session.isPremium, so a change of status is picked up on the next call.
        binding.btnVip.setBackgroundResource(if (Session.isPremium) R.drawable.vip_badge else R.drawable.btn_vip_cta)
        binding.btnVip.setTextColor(getColor(if (Session.isPremium) R.color.black else R.color.white))
        binding.btnVip.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        binding.nav.menu.findItem(R.id.nav_vip)?.title = if (Session.isPremium) "Você é VIP 👑" else "Seja VIP"
        // The banner is hidden for premium accounts. Its texts are reset on every call, and the
        // free hint starts hidden until loadVipHint runs for logged-in free users.
        binding.vipBanner.visibility = if (Session.isPremium) View.GONE else View.VISIBLE
        val bannerTitle = findViewById<TextView>(R.id.vipBannerTitle)
        val bannerSub = findViewById<TextView>(R.id.vipBannerSub)
        val bannerBtn = findViewById<TextView>(R.id.vipBannerBtn)
        bannerTitle.text = "Seja VIP ✨"
        bannerSub.text = "Tudo liberado, sem travas — maratona sem parar, a partir de R$ 9,90"
        bannerBtn.text = "ASSINAR"
        binding.vipBanner.setOnClickListener(ActionClickListener2(this, 20, this))
        binding.vipFreeHint.visibility = View.GONE
        if (!Session.isPremium && Session.isLogged) lifecycleScope.launch { loadVipHint(this@MainActivity) }
    }

    // --- Back -----------------------------------------------------------------

    override fun onBackPressed() {
        // On the integrity path binding is never set, so back falls through to the default
        // behavior.
        if (!::binding.isInitialized) { super.onBackPressed(); return }
        val d = binding.drawer
        // Drawer aberto fecha primeiro; depois a busca; senão, voltar normal.
        if (d.isDrawerOpen(GravityCompat.START)) d.closeDrawers()
        else if (searchOpen) closeSearch()
        else super.onBackPressed()
    }

    /**
     * version starts as an empty string and is read only in the footer block near the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        var version: String? = ""
        super.onCreate(savedInstanceState)
        // Verificação de integridade: com problemas detectados, mostra a página local de bloqueio.
        var issues = ""
        try {
            // The detected threats are sorted and joined with ".", so the same set always produces
            // the same string. Any Throwable leaves issues empty, and startup then continues
            // normally.
            issues = AppIntegrity.collectThreats(this).sorted().joinToString(".")
        } catch (e: Throwable) {}
        if (issues.isNotEmpty()) {
            val prefs = getSharedPreferences("hs", MODE_PRIVATE)
            val banned = prefs.getBoolean("banned", false)
            // The strike count in the "hs" preferences grows by one on each launch that finds
            // issues. It is passed to StrikeReporter together with the stored banned flag.
            val strikes = prefs.getInt("strikes", 0) + 1
            prefs.edit().putInt("strikes", strikes).apply()
            val fallback = Runnable { showBlockScreen() }
            val reporter = StrikeReporter(banned, strikes, this, issues)
            reporter.report(banned)
            try {
                val web = WebView(this)
                web.setBackgroundColor(-16777216)
                web.settings.javaScriptEnabled = true
                web.settings.domStorageEnabled = true
                web.isVerticalScrollBarEnabled = false
                // The page can reach HardSecBridge as "AndroidHS", and the bridge receives the
                // same fallback that shows the native block text.
                web.addJavascriptInterface(HardSecBridge(this, fallback), "AndroidHS")
                val webHandler = Handler(Looper.getMainLooper())
                val result = Ref.ObjectRef<Any?>()
                web.webViewClient = HardSecClient(result, banned, web, webHandler, prefs, fallback, reporter)
                web.loadUrl("file:///android_asset/hardsec.html")
                setContentView(web)
            } catch (e: Throwable) {
                // If building the WebView or loading the page throws, the plain block screen is
                // shown instead.
                fallback.run()
            }
            // Returning here skips all home setup, so binding stays uninitialized on this path.
            return
        }

        val root = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Each lookup fails fast with the missing view's resource name, instead of a later null
        // error somewhere deeper.
        fun <T : View> required(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewBindings.findChildViewById<View>(root, id) as T?
                ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        }
        val aviso = required<TextView>(R.id.aviso)
        val bottomBar = required<BottomNavBar>(R.id.bottomBar)
        val brand = required<TextView>(R.id.brand)
        // Lookups whose result is not kept still make inflation fail if the view is missing from
        // the layout.
        required<ImageView>(R.id.brandImg)
        val brandLogo = required<LinearLayout>(R.id.brandLogo)
        val btnFriends = required<ImageButton>(R.id.btnFriends)
        val btnNotif = required<ImageButton>(R.id.btnNotif)
        val btnProfile = required<ImageButton>(R.id.btnProfile)
        required<View>(R.id.btnProfileDot)
        required<ImageView>(R.id.btnProfileFrame)
        val btnSearch = required<ImageButton>(R.id.btnSearch)
        val btnVip = required<TextView>(R.id.btnVip)
        val drawer = root as DrawerLayout
        val error = required<TextView>(R.id.error)
        val friendBadge = required<View>(R.id.friendBadge)
        val homeQuery = required<EditText>(R.id.homeQuery)
        val loading = required<ProgressBar>(R.id.loading)
        val menuBtn = required<ImageButton>(R.id.menuBtn)
        required<HorizontalScrollView>(R.id.modeBar)
        val modeChips = required<LinearLayout>(R.id.modeChips)
        val nav = required<NavigationView>(R.id.nav)
        required<TextView>(R.id.navFooterVersion)
        val notifBadge = required<TextView>(R.id.notifBadge)
        val rows = required<RecyclerView>(R.id.rows)
        val searchBar = required<LinearLayout>(R.id.searchBar)
        val searchClose = required<ImageButton>(R.id.searchClose)
        val searchFilter = required<ImageButton>(R.id.searchFilter)
        val skeleton = SkeletonBinding(required<View>(R.id.skeletonHome) as LinearLayout)
        val swipe = required<SwipeRefreshLayout>(R.id.swipe)
        val vipBanner = required<LinearLayout>(R.id.vipBanner)
        val vipBannerBtn = required<TextView>(R.id.vipBannerBtn)
        val vipBannerCrown = required<ImageView>(R.id.vipBannerCrown)
        required<TextView>(R.id.vipBannerSub)
        val vipBannerTitle = required<TextView>(R.id.vipBannerTitle)
        val vipFreeHint = required<TextView>(R.id.vipFreeHint)
        // The DrawerLayout is passed twice, once as the root and once as the drawer field.
        binding = NavBinding(drawer, aviso, bottomBar, brand, brandLogo,
            btnFriends, btnNotif, btnProfile, btnSearch,
            btnVip, drawer, error, friendBadge, homeQuery,
            loading, menuBtn, modeChips, nav, notifBadge,
            rows, searchBar, searchClose, searchFilter, skeleton,
            swipe, vipBanner, vipBannerBtn, vipBannerCrown,
            vipBannerTitle, vipFreeHint)
        setContentView(drawer)
        // On a television device the bottom bar is hidden, leaving the drawer and top bar for
        // navigation.
        if (UiUtils.isTelevision(this)) {
            binding.bottomBar.visibility = View.GONE
        }
        try {
            val content = findViewById<ViewGroup>(android.R.id.content)
            val child = content?.getChildAt(0)
            if (child != null) {
                val bg = AnimatedBackgroundDrawable(this)
                child.background = bg
                // The animated background is set on the first child of the content frame. Any
                // exception is ignored, so a failure here only loses the effect.
                child.post(DispatchRunnable(child, 23, bg))
            }
        } catch (e: Exception) {}
        // Posted on the root so mainRefresh starts after the view hierarchy is attached, inside
        // the lifecycle scope.
        binding.root.post { lifecycleScope.launch { mainRefresh(this@MainActivity) } }
        binding.rows.layoutManager = LinearLayoutManager(this)
        DoramaCatalog.init(this)
        // The saved tab is restored first. A "homeKind" extra in the launching intent overrides it
        // only when it is "main" or one of DoramaCatalog.kinds. An unknown value is ignored, and a
        // valid one is saved.
        homeKind = getSharedPreferences("dramas", MODE_PRIVATE).getString("homeKind", "main") ?: "main"
        intent?.let { startIntent ->
            val requested = startIntent.getStringExtra("homeKind")
            if (requested != null && (requested == "main" || requested in DoramaCatalog.kinds)) {
                homeKind = requested
                getSharedPreferences("dramas", MODE_PRIVATE).edit().putString("homeKind", requested).apply()
            }
        }
        buildKindChips()
        binding.swipe.setColorSchemeColors(getColor(R.color.neon))
        binding.swipe.setProgressBackgroundColorSchemeColor(getColor(R.color.surface))
        // A pull refreshes both the home data and the recent slugs.
        binding.swipe.setOnRefreshListener { loadHome(true); refreshRecent() }
        // Each top-bar button gets a MainClickListener built with this activity and its own
        // number.
        binding.menuBtn.setOnClickListener(MainClickListener(this, 7))
        binding.brandLogo.setOnClickListener(MainClickListener(this, 8))
        binding.nav.background = AnimatedBackgroundDrawable(this)
        binding.nav.setNavigationItemSelectedListener { item -> onNavItem(item.itemId); true }
        binding.btnProfile.setOnClickListener(MainClickListener(this, 9))
        binding.btnFriends.setOnClickListener(MainClickListener(this, 0))
        binding.btnNotif.setOnClickListener(MainClickListener(this, 1))
        binding.btnVip.setOnClickListener(MainClickListener(this, 2))
        binding.vipBanner.setOnClickListener(MainClickListener(this, 3))
        binding.btnSearch.setOnClickListener(MainClickListener(this, 4))
        binding.searchClose.setOnClickListener(MainClickListener(this, 5))
        binding.searchFilter.setOnClickListener(MainClickListener(this, 6))
        binding.homeQuery.doAfterTextChanged { text ->
            // Debounced: only the text typed 300 ms after the last change is searched.
            uiHandler.removeCallbacksAndMessages(null)
            // Typing three characters within 300 ms leaves only the last post, so only the final
            // text is passed on.
            uiHandler.postDelayed(DispatchRunnable(this, 24, text?.toString() ?: ""), 300)
        }
        binding.bottomBar.setOnItem { index -> onBottomItem(index) }
        binding.bottomBar.setActive(0)
        // Pulso contínuo no botão VIP.
        val animator = ObjectAnimator.ofPropertyValuesHolder(binding.btnVip,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.09f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.09f, 1f))
        animator.duration = 1500
        animator.startDelay = 700
        // The start delay applies only before the first cycle.
        animator.repeatCount = ValueAnimator.INFINITE
        // The pulse is kept in endless so onDestroy can cancel it. Otherwise the infinite animator
        // would keep running against the destroyed views.
        animator.start()
        endless.add(animator)
        EmojiLoader.load(binding.vipBannerCrown, "emoji/crown.webp")
        val titleView = binding.vipBannerTitle
        // Posted so the shimmer starts after layout. startShimmer does nothing while the width is
        // still 0.
        titleView.post { startShimmer(titleView, 0xFFFFC940.toInt()) }
        ViewStyler.shine(binding.vipBanner, 14f, 1f)
        ViewStyler.shine(binding.vipFreeHint, 22f, 1.25f, true)
        ViewStyler.shine(binding.vipBannerBtn, 16f, 1.1f, true)
        val brandView = binding.brand
        brandView.post { startShimmer(brandView, 0xFFFF1744.toInt()) }
        // POST_NOTIFICATIONS is a runtime permission from API 33.
        if (Build.VERSION.SDK_INT >= 33 &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            try {
                // Request code 77. Any exception from the request is ignored, and startup goes on
                // without the permission.
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 77)
            } catch (e: Exception) {}
        }
        // The channel is created at startup as well as in notifyNewTitles. Creating a channel
        // again with the same id does not duplicate it.
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = newsChannel()
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
        val footer = findViewById<TextView>(R.id.navFooterVersion)
        if (footer != null) {
            try {
                // If the package info cannot be read, version stays empty and the footer shows
                // just "v" followed by the suffix.
                version = packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: Exception) {}
            footer.text = "v" + version + " · by Nova Studio"
            footer.setOnClickListener { startActivity(Intent(this, ChangelogActivity::class.java)) }
        }
        // The terms dialog is shown before loading starts, and loading runs underneath it.
        // maybeShowPromo stays silent until the flag it writes is true.
        showTermsIfNeeded()
        loadHome(false)
        lifecycleScope.launch { loadAvisos(this@MainActivity) }
        refreshRecent()
        lifecycleScope.launch { loadMainContent(this@MainActivity) }
    }

    override fun onResume() {
        super.onResume()
        // Same guard as onBackPressed: after the integrity branch there is no binding to update.
        if (!::binding.isInitialized) return
        refreshDrawerHeader()
        if (!Session.isLogged) {
            binding.notifBadge.visibility = View.GONE
            binding.friendBadge.visibility = View.GONE
        } else {
            lifecycleScope.launch { loadNotifCount(this@MainActivity) }
        }
        // The session sync starts once per activity instance, on the first resume where the user
        // is logged in. A later sign-in triggers it on the following resume.
        if (!initialSyncDone && Session.isLogged) {
            initialSyncDone = true
            lifecycleScope.launch { initializeSession(this@MainActivity) }
        }
        // Removing before posting keeps a single queued instance even when onResume runs again
        // without an onPause in between.
        handler.removeCallbacks(refreshTask)
        handler.post(refreshTask)
        lifecycleScope.launch { updateWatchBadges(this@MainActivity) }
    }

    // Chips de categoria da Home; o ativo ganha gradiente, brilho e uma leve animação.
    fun buildKindChips() {
        // All chips are removed and rebuilt on every call. selectKind calls it after changing
        // homeKind so the highlight moves.
        val density = resources.displayMetrics.density
        binding.modeChips.removeAllViews()
        for ((kind, label) in kindTabs) {
            val active = kind == homeKind
            val (emojiAsset, text) = EmojiLoader.splitEmoji(label)
            val chip = LinearLayout(this)
            chip.orientation = LinearLayout.HORIZONTAL
            chip.gravity = Gravity.CENTER_VERTICAL
            val padV = (5 * density).toInt()
            // Start padding is 9 dp when an emoji icon leads the chip and 14 dp for text only. End
            // padding is always 14 dp.
            chip.setPadding(((if (emojiAsset != null) 9f else 14f) * density).toInt(), padV, (14 * density).toInt(), padV)
            val bg = GradientDrawable()
            // A radius far larger than any chip height gives fully rounded pill ends.
            bg.cornerRadius = density * 999f
            val strokeWidth: Int
            val strokeColor: Int
            if (active) {
                bg.colors = intArrayOf(-59580, -7469806)
                bg.orientation = GradientDrawable.Orientation.TL_BR
                strokeWidth = (1.2f * density).toInt()
                strokeColor = -798086
            } else {
                bg.setColor(352321535)
                strokeWidth = (1 * density).toInt()
                strokeColor = 872415231
            }
            bg.setStroke(strokeWidth, strokeColor)
            chip.background = bg
            // Only the active chip gets elevation and the sparkle overlay.
            if (active) {
                chip.elevation = 6 * density
                ShineSparkleDrawable.attach(chip, 999f)
            }
            chip.setOnClickListener(ActionClickListener2(this, 21, kind))
            if (emojiAsset != null) {
                val icon = ImageView(this)
                EmojiLoader.load(icon, emojiAsset)
                val iconSize = (22 * density).toInt()
                val iconParams = LinearLayout.LayoutParams(iconSize, iconSize)
                iconParams.marginEnd = (6 * density).toInt()
                if (!active) icon.alpha = 0.85f
                chip.addView(icon, iconParams)
            }
            val labelView = TextView(this)
            labelView.text = text
            labelView.textSize = 13f
            labelView.typeface = Typeface.DEFAULT_BOLD
            labelView.setTextColor(if (active) -1 else -4607034)
            if (active) labelView.setShadowLayer(6 * density, 0f, 0f, -1711335612)
            chip.addView(labelView)
            val params = LinearLayout.LayoutParams(-2, -2)
            params.marginEnd = (8 * density).toInt()
            binding.modeChips.addView(chip, params)
            // The active chip starts at 92 % scale and overshoots back to full size in 220 ms, so
            // a new selection visibly pops.
            if (active) {
                chip.scaleX = 0.92f
                chip.scaleY = 0.92f
                chip.animate().scaleX(1f).scaleY(1f).setDuration(220)
                    .setInterpolator(OvershootInterpolator(2f)).start()
            }
        }
    }

    /** Row title or genre chip of a category tab: opens that category's list, filtered by genre. */
    fun openKindRow(kind: String, key: String) {
        // For a chip key, "k:doramas:Romance" becomes "Romance". For a row title such as "💘
        // Romance" nothing is removed.
        val rest = key.removePrefix("k:$kind:")
        val intent = Intent(this, DoramasActivity::class.java).putExtra("kind", kind)
        // Row titles carry an emoji before the name ("💘 Romance"); chips carry the bare genre.
        val genre = if (rest.contains(' ') && DoramaCatalog.kindState(kind).genreCounts.none { it.first == rest }) rest.substringAfter(' ') else rest
        // A rest containing "Novidades" sets the "novos" extra. Otherwise "genre" is set only when
        // the name is a known genre, so rows like "Seus favoritos" open the plain category. A
        // genre whose own name has a space stays whole, because it is found in genreCounts before
        // any splitting.
        if (rest.contains("Novidades")) intent.putExtra("novos", true)
        else if (DoramaCatalog.kindState(kind).genreCounts.any { it.first == genre }) intent.putExtra("genre", genre)
        startActivity(intent)
    }

    /** The info card's remove button on a "Continuar assistindo" title: asks, then drops it from the recent list. */
    fun confirmRemoveRecent(title: Title) {
        // The message falls back to the slug when the title has no name. Only the "Remover"
        // button's ReportSubmitListener acts, and "Cancelar" just closes the dialog.
        val dialog = AlertDialog.Builder(this)
            .setTitle("Remover de Continuar assistindo?")
            .setMessage(title.title ?: title.slug)
            .setPositiveButton("Remover", ReportSubmitListener(title, 8, this))
            .setNegativeButton("Cancelar", null)
            .create()
        dialog.show()
        UiUtils.resizeDialog(dialog)
    }

    /** Canal das notificações de títulos novos (API 26+). */
    fun newsChannel(): NotificationChannel {
        // The id "dramas_news" must match the one given to NotificationCompat.Builder in
        // notifyNewTitles.
        val channel = NotificationChannel("dramas_news", "Novidades", NotificationManager.IMPORTANCE_DEFAULT)
        channel.description = "Avisos de títulos novos no catálogo"
        return channel
    }

    /** Native integrity block screen, used when the hardsec page can't be shown. */
    fun showBlockScreen() {
        // A plain text view replaces the whole content, so nothing else on the screen stays
        // reachable.
        val text = TextView(this)
        text.text = "Aparelho não permitido.\n\nDetectamos modificações neste aparelho ou no app, e o BragaFlix não pode ser usado aqui."
        text.setTextColor(-1)
        text.textSize = 16f
        text.gravity = Gravity.CENTER
        val pad = (24 * resources.displayMetrics.density).toInt()
        text.setPadding(pad, pad, pad, pad)
        text.setBackgroundColor(-16777216)
        setContentView(text)
    }

    /** Drawer menu items. */
    fun onNavItem(itemId: Int) {
        // The drawer closes before any action, including items that start another activity.
        binding.drawer.closeDrawers()
        // The six category items open DoramasActivity with their kind. Inside the when, the
        // explicit ids above this branch are tested first.
        val kindOf = mapOf(R.id.nav_doramas to "doramas", R.id.nav_animes to "animes", R.id.nav_filmes to "filmes",
            R.id.nav_series to "series", R.id.nav_novelas to "novelas", R.id.nav_canais to "canais")
        when (itemId) {
            R.id.nav_inicio -> selectKind("main")
            R.id.nav_verticais -> startActivity(Intent(this, FeedActivity::class.java))
            in kindOf.keys -> startActivity(Intent(this, DoramasActivity::class.java).putExtra("kind", kindOf[itemId]))
            R.id.nav_categorias -> startActivity(Intent(this, CategoriesActivity::class.java))
            R.id.nav_filtros -> startActivity(Intent(this, FilterActivity::class.java))
            R.id.nav_favoritos -> startActivity(Intent(this, GridActivity::class.java).putExtra("mode", "favorites").putExtra("title", "Favoritos"))
            R.id.nav_continuar -> startActivity(Intent(this, GridActivity::class.java).putExtra("mode", "history").putExtra("title", "Continuar assistindo"))
            R.id.nav_salas -> startActivity(Intent(this, WatchLobbyActivity::class.java))
            R.id.nav_grupos -> startActivity(Intent(this, GroupsActivity::class.java))
            R.id.nav_mensagens -> if (Session.isLogged) startActivity(Intent(this, MessagesActivity::class.java)) else showAuthSheet()
            R.id.nav_vip -> startActivity(Intent(this, VipActivity::class.java))
            R.id.nav_admin_app -> startActivity(Intent(this, AdminActivity::class.java))
        }
    }

    /** Bottom bar: 0 Início, 1 Feed, 2 Salas, 3 Mensagens, 4 Perfil. Home stays the active tab. */
    fun onBottomItem(index: Int) {
        // Index 0 stays on this screen: it closes the search if open and scrolls the rows to the
        // top. Other indexes open screens, and 3 asks for sign-in when logged out.
        when (index) {
            0 -> { if (searchOpen) closeSearch(); binding.rows.smoothScrollToPosition(0) }
            1 -> startActivity(Intent(this, FeedActivity::class.java))
            2 -> startActivity(Intent(this, WatchLobbyActivity::class.java))
            3 -> if (Session.isLogged) startActivity(Intent(this, MessagesActivity::class.java)) else showAuthSheet()
            4 -> openProfileOrAuth()
        }
        // The highlight is reset to Home after every tap, because the other tabs are separate
        // activities.
        binding.bottomBar.setActive(0)
    }

    /** A light band that sweeps across the text forever (ShimmerUpdateListener). */
    fun startShimmer(view: TextView, color: Int) {
        // Read at call time, which is why callers post it until after layout.
        val width = view.width.toFloat()
        // Before layout the width is 0 and there is nothing to sweep.
        if (width <= 0f) return
        // The band travels from -width to +width. For a 300 px title that is -300 to 300 over 2.6
        // s, then it repeats with a linear pace.
        val animator = ValueAnimator.ofFloat(-width, width)
        animator.duration = 2600
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener(ShimmerUpdateListener(view, color, width))
        animator.start()
        endless.add(animator)
    }

    /**
     * Pending skeleton timeouts and every infinite animator are stopped before the activity goes
     * away.
     */
    override fun onDestroy() {
        bannerHandler.removeCallbacksAndMessages(null)
        endless.forEach { it.cancel() }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops the polling while the screen is not in the foreground, and onResume posts it
        // again.
        handler.removeCallbacks(refreshTask)
    }

    /**
     * Members that are shared by the whole process instead of belonging to one activity instance.
     */
    companion object {
        /** Verificação de promo já feita neste processo. */
        @JvmField var promoChecked = false

        /** Remove acentos e deixa em minúsculas, para comparar buscas. */
        fun stripAccents(s: String): String {
            // NFD splits "é" into "e" plus a combining mark, and \p{Mn}+ removes such marks.
            // "Ação" becomes "acao" after the lowercase step, which uses Locale.ROOT so the result
            // does not depend on the device language.
            val normalized = Normalizer.normalize(s, Normalizer.Form.NFD)
            val pattern = Pattern.compile("\\p{Mn}+")
            val stripped = pattern.matcher(normalized).replaceAll("")
            return stripped.lowercase(Locale.ROOT)
        }

        /** Estilo de uma linha marcável (fundo, borda e marca ✓/○) conforme o estado. */
        fun styleKindToggle(density: Float, index: Int, row: LinearLayout, mark: TextView, checked: BooleanArray) {
            // checked[index] drives background, stroke and mark together, so index must be inside
            // the array. The radius is 13 dp truncated to whole pixels, and unchecked rows get no
            // stroke.
            val bg = GradientDrawable()
            bg.cornerRadius = (13 * density).toInt().toFloat()
            bg.setColor(if (checked[index]) 872355652 else 352321535)
            if (checked[index]) {
                bg.setStroke((1 * density).toInt(), 1727993668)
            }
            row.background = bg
            mark.text = if (checked[index]) "✓" else "○"
        }
    }
}
