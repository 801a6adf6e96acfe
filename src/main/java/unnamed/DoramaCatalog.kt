/*
 * Keeps an in-memory catalog for each content kind and stores per-episode watch progress in
 * SharedPreferences, optionally mirrored to the logged-in account. init must run first; most
 * readers check that prefs is initialized and otherwise return empty, null or zero. loadCatalog
 * pulls account progress through syncProgress, then fetches the kind's JSON file and the
 * unavailable-episode list, marks maintenance titles, and replaces that kind's KindState. Browse
 * helpers (filterDoramas, yearBuckets, sortItems, progressEntries) then work only on that cached
 * state, and yearBuckets produces the same year keys that filterDoramas accepts.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.text.Normalizer
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.DEp
import shop.bragateam.dramas.net.Dorama
import shop.bragateam.dramas.net.HealthResp
import shop.bragateam.dramas.net.Session
import shop.bragateam.dramas.net.Title

/**
 * Catálogo remoto e progresso. Um estado em memória por "kind" (doramas/animes/
 * filmes/series/novelas/canais). Progresso (posição + últimos episódios) fica
 * num SharedPreferences.
 */
object DoramaCatalog {

    /**
     * Holds one kind's catalog, all three fields reassigned by loadCatalog: items is the filtered
     * and sorted list, while bySlug keeps every fetched title, including those with no episodes.
     */
    class KindState {
        var items: List<Dorama> = emptyList()
        var bySlug: Map<String, Dorama> = emptyMap()
        var genreCounts: List<Pair<String, Int>> = emptyList()
    }

    /**
     * loadCatalog fetches "doramas.json" for any kind not in this list.
     */
    val kinds = listOf("doramas", "animes", "filmes", "series", "novelas", "canais")

    /** Estado em memória por tipo. */
    val kindCache = HashMap<String, KindState>()

    /**
     * Locks the shared map, so concurrent callers get the same KindState, which starts empty until
     * loadCatalog fills it.
     */
    @JvmStatic
    fun kindState(kind: String): KindState = synchronized(kindCache) {
        kindCache.getOrPut(kind) {
            val s = KindState(); s.items = emptyList(); s.bySlug = emptyMap(); s.genreCounts = emptyList(); s
        }
    }

    /**
     * Used by prefixedKey and kindForKey; a kind missing here gets "zx", which kindForKey never
     * maps back.
     */
    val kindPrefixes = mapOf(
        "filmes" to "zf", "series" to "zs", "novelas" to "zn",
        "doramas" to "zd", "animes" to "za", "canais" to "zc"
    )
    val ageRatings = listOf("L", "10", "12", "14", "16", "18")

    lateinit var prefs: SharedPreferences
    @Volatile var health: HealthResp? = null
    /**
     * Checked together with progSyncedUid, so syncProgress pulls once per account instead of once
     * per process.
     */
    @Volatile var progSynced = false
    /** The account whose progress was pulled: another login pulls its own. */
    @Volatile var progSyncedUid = 0

    // ===== progresso local + sync da conta =====

    /** Lê posição local atual de um episódio {atual, duração} (null se nunca assistiu). */
    @JvmStatic
    fun readEpisodeProgress(epId: Int): Pair<Long, Long>? {
        if (!::prefs.isInitialized) return null
        // Stored value is "position|duration|updatedMs"; only the first two fields are read here.
        val raw = prefs.getString("ep:$epId", null) ?: return null
        val f = raw.split("|")
        if (f.size < 2) return null
        // An unparseable field becomes 0, so episodeRatio reports 0 for it.
        return Pair(f[0].toLongOrNull() ?: 0L, f[1].toLongOrNull() ?: 0L)
    }

    /** Grava o progresso local e, se logado, envia ao servidor. */
    @JvmStatic
    fun saveProgress(epId: Int, atMs: Long, durMs: Long, slug: String) {
        if (!::prefs.isInitialized) return
        val now = System.currentTimeMillis()
        // Writes the episode entry plus "last:slug" as "epId|now"; both end with the timestamp
        // that syncProgress compares.
        prefs.edit()
            .putString("ep:$epId", "$atMs|$durMs|$now")
            .putString("last:$slug", "$epId|$now")
            .apply()
        // The local write is already done, so a failed or slow upload only leaves the account
        // behind; errors are swallowed inside the launched job.
        if (Session.isLogged) {
            scope.launch {
                try {
                    val prog = mapOf("ep:$epId" to "$atMs|$durMs|$now", "last:$slug" to "$epId|$now")
                    Api.service.catProgSet(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("prog" to prog)))
                } catch (_: Exception) {}
            }
        }
    }

    /** Puxa o progresso da conta e mescla no local, mantendo a entrada mais recente. */
    @JvmStatic
    suspend fun syncProgress() {
        // Example: after a sync for user 5, a login as user 7 makes progSyncedUid differ, so the
        // pull runs again.
        if ((progSynced && progSyncedUid == Session.user?.id) || !::prefs.isInitialized || !Session.isLogged) return
        val r = try { Api.service.catProgGet() } catch (e: Exception) { return }
        // This is set only after the fetch succeeds. A failed call returns above with the flag
        // still false, so the next loadCatalog tries again; after one success it runs again only for another account.
        progSynced = true; progSyncedUid = Session.user?.id ?: 0
        if (r.prog.isEmpty()) return
        val ed = prefs.edit()
        for ((k, v) in r.prog) {
            // The timestamp is the last field of both "ep:" and "last:" values. A missing local
            // entry counts as -1, so any remote value wins; on equal timestamps the remote value
            // is kept.
            val rUpd = v.substringAfterLast('|').toLongOrNull() ?: 0L
            val lUpd = prefs.getString(k, null)?.substringAfterLast('|')?.toLongOrNull() ?: -1L
            if (rUpd >= lUpd) ed.putString(k, v) // adota a entrada mais recente
        }
        ed.apply()
    }
    /**
     * SupervisorJob keeps one failed upload from cancelling the other jobs launched here; the work
     * runs on the IO dispatcher.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun init(ctx: Context) {
        // Takes the application context from ctx, so the stored preferences don't hold the passed
        // context.
        prefs = ctx.applicationContext.getSharedPreferences("dorama_prog", Context.MODE_PRIVATE)
        // WatchStats.prefs is assigned only when still null, so repeated init calls keep the first
        // instance.
        if (WatchStats.prefs == null)
            WatchStats.prefs =
                ctx.applicationContext.getSharedPreferences("taste", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun isLiveKind(k: String) = k == "canais"

    /** Último episódio assistido de um título. */
    @JvmStatic
    fun lastEpisodeId(slug: String): Int? =
        prefs.getString("last:$slug", null)?.split("|")?.getOrNull(0)?.toIntOrNull()

    /** Progresso de um episódio (0..1). */
    @JvmStatic
    fun episodeRatio(epId: Int): Float {
        // Example: position 30000 and duration 120000 give 0.25; a zero duration gives 0 instead
        // of dividing.
        val pg = readEpisodeProgress(epId) ?: return 0f
        val (at, dur) = pg
        return if (dur > 0) (at / dur.toFloat()) else 0f
    }

    /** Algum dos primeiros 50 títulos tem nota maior que zero? */
    @JvmStatic
    fun hasRatedTitles(kind: String): Boolean =
        kindState(kind).items.take(50).any { (it.vote?.toFloatOrNull() ?: 0f) > 0f }

    @JvmStatic
    fun isMovieOrLive(k: String) = k == "filmes" || k == "canais"

    /**
     * Unknown kinds fall back to the doramas label, here and in kindLowerLabel.
     */
    @JvmStatic
    fun kindLabel(k: String) = when (k) {
        "doramas" -> "Doramas"; "animes" -> "Animes"; "filmes" -> "Filmes"
        "series" -> "Séries"; "novelas" -> "Novelas"; "canais" -> "Canais ao vivo"
        else -> "Doramas"
    }
    @JvmStatic
    fun kindLowerLabel(k: String) = when (k) {
        "doramas" -> "séries"; "animes" -> "animes"; "filmes" -> "filmes"
        "series" -> "séries"; "novelas" -> "novelas"; "canais" -> "canais"
        else -> "séries"
    }

    // ----- chave composta k:kind:slug -----
    @JvmStatic
    fun parseKeyPair(slug: String): Pair<String, String>? {
        // Reads the "k:kind:slug" form built by toTitle; limit 2 keeps any further colons in the
        // slug, e.g. "k:animes:a:b" gives ("animes", "a:b").
        if (!slug.startsWith("k:")) return null
        val p = slug.substring(2).split(":", limit = 2)
        return if (p.size == 2) p[0] to p[1] else null
    }

    /** Chave "prefixo--slug" do tipo ("zx" se o tipo não for conhecido). */
    @JvmStatic
    fun prefixedKey(kind: String, slug: String): String =
        (kindPrefixes[kind] ?: "zx") + "--" + slug

    /** Tipo dono de uma chave "prefixo--slug", ou null. */
    @JvmStatic
    fun kindForKey(key: String): String? =
        kindPrefixes.entries.firstOrNull { key.startsWith("${it.value}--") }?.key

    @JvmStatic
    fun kindEmoji(k: String) = when (k) {
        "animes" -> "⛩️"; "canais" -> "📡"; "filmes" -> "🎬"; "novelas" -> "💃"
        else -> "📺"
    }
    @JvmStatic
    fun episodeLabel(k: String) = if (k == "novelas") "Capítulo" else "Episódio"

    // ----- pôsteres -----
    @JvmStatic
    fun posterUrl(d: Dorama): String? {
        val poster = d.poster ?: return null
        // Absolute URLs pass through; relative paths are joined to a fixed image base at width
        // w342, and posterUrlLarge uses w780.
        return if (poster.startsWith("http")) poster else "https://image.tmdb.org/t/p/w342$poster"
    }

    @JvmStatic
    fun posterUrlLarge(d: Dorama): String? {
        val poster = d.poster ?: return null
        return if (poster.startsWith("http")) poster else "https://image.tmdb.org/t/p/w780$poster"
    }

    /** Episódios da temporada no idioma pedido (senão dublados, senão todos), sem números repetidos. */
    @JvmStatic
    fun seasonEpisodes(d: Dorama, season: Int, lang: String): List<DEp> {
        // season is a 0-based index; an out-of-range index gives an empty list.
        val s = d.seasons.getOrNull(season) ?: return emptyList()
        var eps = s.eps.filter { it.lang == lang }
        if (eps.isEmpty()) {
            val dub = s.eps.filter { it.lang == "dub" }
            eps = if (dub.isEmpty()) s.eps else dub
        }
        // For a repeated episode number, the first in the chosen list is kept, then the result is
        // ordered by number.
        return eps.distinctBy { it.n }.sortedBy { it.n }
    }

    // ----- anos -----
    @JvmStatic
    fun yearBuckets(kind: String): List<Triple<String, String, Int>> {
        // Example for 2025: single buckets 2025 down to 2021, then "2010s" covering 2010..2020,
        // followed by older decades. Buckets with no titles are dropped. The keys match the year
        // filter in filterDoramas.
        val items = kindState(kind).items
        if (items.isEmpty()) return emptyList()
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val out = mutableListOf<Triple<String, String, Int>>()
        for (y in year downTo year - 4) {
            val c = items.count { it.yearInt == y }
            if (c > 0) out.add(Triple(y.toString(), y.toString(), c))
        }
        val old = year - 5
        val ranges = listOf(
            Triple(2010, old, "2010s") to "Anos 2010",
            Triple(2000, 2009, "2000s") to "Anos 2000",
            Triple(1990, 1999, "1990s") to "Anos 90",
            Triple(1980, 1989, "1980s") to "Anos 80",
            Triple(1, 1979, "old") to "Clássicos",
        )
        for ((r, label) in ranges) {
            val (lo, hi, key) = r
            val c = items.count { it.yearInt in lo..hi }
            if (c > 0) out.add(Triple(key, label, c))
        }
        return out
    }

    // ----- carregamento -----
    @JvmStatic
    suspend fun fetchHealth(): HealthResp? {
        try {
            // The argument changes once per minute, so requests within the same minute carry the
            // same value.
            val r = Api.service.health(System.currentTimeMillis() / 60000)
            health = r
            return r
        } catch (e: Exception) {
            // On failure the last successful response is returned, which is null if none has
            // succeeded.
            return health
        }
    }

    @JvmStatic
    fun countsText(): String {
        val nf = NumberFormat.getInstance(Locale("pt", "BR"))
        val h = health
        val counts = h?.counts
        // Sums title and episode counts across every kind in the health response. Without it, only
        // loaded doramas are counted and eps is 0, which selects the "títulos disponíveis"
        // wording.
        val titles = if (h != null && counts != null)
            counts.values.sumOf { it.t } else kindState("doramas").items.size
        val eps = if (h != null && counts != null) counts.values.sumOf { it.e } else 0
        return if (eps > 0) "+" + nf.format(titles) + " títulos e " + nf.format(eps) + " episódios"
        else "+" + nf.format(titles) + " títulos disponíveis"
    }
    @JvmStatic
    fun kindEmpty(k: String) = health?.kinds?.get(k) == 0

    @JvmStatic
    fun toTitle(d: Dorama): Title {
        val lang = when {
            // Manutenção tem prioridade sobre as demais etiquetas.
            d.maint -> "Manutenção"
            isLiveKind(d.kind) -> "Ao vivo"
            d.hasLang("dub") && d.hasLang("leg") -> "Dub/Leg"
            d.hasLang("leg") -> "Legendado"
            else -> "Dublado"
        }
        val genre = d.genres.firstOrNull()
        val tmdb = 0
        // Composite key read back by parseKeyPair.
        val slug = "k:${d.kind}:${d.slug}"
        return Title(
            d.title, posterUrl(d), lang, tmdb, genre, d.desc, d.age
        ).also { it.slug = slug }
    }

    /** Carrega o catálogo do tipo só se ainda não estiver em memória. */
    @JvmStatic
    suspend fun ensureLoaded(kind: String) {
        // A kind whose load produced no items stays empty, so every call fetches again.
        if (kindState(kind).items.isEmpty()) loadCatalog(kind)
    }

    // Versão do esquema do catálogo, usada no parâmetro de cache.
    private const val CAT_SCHEMA = "3"

    @JvmStatic
    suspend fun loadCatalog(kind: String) {
        val st = kindState(kind)
        // Progress sync errors are ignored, but failures of the catalog fetch below propagate to
        // the caller.
        try { syncProgress() } catch (_: Exception) {} // sincroniza o progresso antes de listar
        val file = "${if (kind in kinds) kind else "doramas"}.json"
        // The cache parameter combines the schema with a counter that advances every 14,400,000 ms
        // (four hours).
        val r: Map<String, Dorama> = Api.service.catalogFile(file, "$CAT_SCHEMA-${System.currentTimeMillis() / 14_400_000L}")

        // Slug comes from the map key, and kind is the requested kind even when doramas.json was
        // fetched as a fallback.
        for ((slug, d) in r) { d.slug = slug; d.kind = kind }
        // IDs de episódios indisponíveis: o título fica marcado como em manutenção
        // quando o primeiro episódio da primeira temporada com episódios está na lista.
        val bad: Set<Int> = try {
            // Uses five-minute buckets; on failure the set is empty and the loop below is skipped,
            // so maint keeps its deserialized value.
            Api.service.avail(kind, System.currentTimeMillis() / 300_000)
                .bad.toSet()
        } catch (_: Exception) { emptySet() }
        if (bad.isNotEmpty()) for (d in r.values) {
            val firstSide = d.seasons.firstOrNull { it.eps.isNotEmpty() }
            val firstId = firstSide?.eps?.firstOrNull()?.id
            d.maint = firstId != null && firstId in bad
        }

        // Sort order: titles not rated "18" first (false sorts before true), then titles with a
        // poster, then by lowercase title.
        st.items = r.values.filter { it.seasons.any { s -> s.eps.isNotEmpty() } }
            .sortedWith(compareBy({ it.age == "18" }, { if (!it.poster.isNullOrBlank()) 0 else 1 }, { it.title.orEmpty().lowercase() }))
        st.bySlug = r
        val counts = HashMap<String, Int>()
        for (d in st.items) for (g in d.genres) counts[g] = (counts[g] ?: 0) + 1
        // Genre counts cover only listed items, highest first; ties follow HashMap iteration
        // order.
        st.genreCounts = counts.entries.sortedByDescending { it.value }.map { it.key to it.value }
    }

    /** Ordenação local. */
    @JvmStatic
    fun sortItems(sort: String, list: List<Dorama>): List<Dorama> = when (sort) {
        "az" -> list.sortedBy { it.title.orEmpty().lowercase() }
        "year" -> list.sortedWith(compareByDescending<Dorama> { it.yearInt }.thenBy { it.title.orEmpty().lowercase() })
        "vote" -> list.sortedWith(compareByDescending<Dorama> { it.vote?.toFloatOrNull() ?: 0f }.thenBy { it.title.orEmpty().lowercase() })
        else -> list
    }

    /** Filtro local do Browse. */
    @JvmStatic
    fun filterDoramas(
        kind: String, genre: String, q: String?, lang: String,
        year: String, age: String, sort: String
    ): List<Dorama> {
        // Lowercased and accent-stripped, to match the same transform applied to title and cast.
        val needle = _stripAccents(q).trim()
        val out = kindState(kind).items.filter { d ->
            if (!genre.isBlank() && !d.genres.contains(genre)) return@filter false
            if (!lang.isBlank() && !d.hasLang(lang)) return@filter false
            if (!age.isBlank() && (d.age ?: "") != age) return@filter false
            if (!year.isBlank()) {
                val y = d.yearInt; val cur = Calendar.getInstance().get(Calendar.YEAR)
                // Accepts the bucket keys from yearBuckets or a plain year; a non-numeric unknown
                // key matches no title.
                val ok = when (year) {
                    "2010s" -> y in 2010..(cur - 5)
                    "2000s" -> y in 2000..2009
                    "1990s" -> y in 1990..1999
                    "1980s" -> y in 1980..1989
                    "old" -> y in 1..1979
                    else -> y == year.toIntOrNull()
                }
                if (!ok) return@filter false
            }
            if (!needle.isBlank()) {
                val t = _stripAccents(d.title); val cast = _stripAccents(d.cast)
                // A four-character query also matches the year text exactly, e.g. "2019".
                if (!(t.contains(needle) || cast.contains(needle) ||
                        (needle.length == 4 && d.year == needle))) return@filter false
            }
            true
        }
        return sortItems(sort, out)
    }

    @JvmStatic
    fun _stripAccents(s: String?): String =
        Pattern.compile("\\p{M}+").matcher(Normalizer.normalize(s ?: "", Normalizer.Form.NFD))
            .replaceAll("").lowercase()

    // ----- continue assistindo -----
    /** Títulos com último episódio assistido, do mais recente ao mais antigo. */
    @JvmStatic
    fun progressEntries(kind: String): List<Pair<Dorama, DEp>> {
        // Scans every stored key. Only "last:" entries whose slug exists in this kind's bySlug
        // count, and entries whose episode id no longer exists in any season are skipped.
        val st = kindState(kind)
        if (!::prefs.isInitialized || st.items.isEmpty()) return emptyList()
        val out = mutableListOf<Triple<Dorama, DEp, Long>>()
        for ((k, v) in prefs.all) {
            if (!k.startsWith("last:")) continue
            val slug = k.removePrefix("last:")
            val d = st.bySlug[slug] ?: continue
            val f = (v as? String)?.split("|") ?: continue
            val epId = f.getOrNull(0)?.toIntOrNull() ?: continue
            // A missing timestamp becomes 0, so that entry sorts last.
            val whenMs = f.getOrNull(1)?.toLongOrNull() ?: 0L
            val ep = d.seasons.flatMap { it.eps }.find { it.id == epId } ?: continue
            out.add(Triple(d, ep, whenMs))
        }
        return out.sortedByDescending { it.third }.map { it.first to it.second }
    }

}
