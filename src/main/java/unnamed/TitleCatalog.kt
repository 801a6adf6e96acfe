/*
 * Keeps the title catalog in memory as a process-wide singleton and builds lookups and featured
 * lists from it. loadCatalog fills the fields from three API calls, and ensureLoaded runs it only
 * while no titles are held. Before a load, readers get empty results. Each field is swapped whole
 * and is volatile, so other threads see the new reference, but the fields are not updated
 * together.
 */
package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Title

object TitleCatalog {
    @Volatile var titles: List<Title> = emptyList()
    @Volatile var titlesBySlug: Map<String, Title> = emptyMap()
    @Volatile var slugsByCategory: Map<String, List<String>> = emptyMap()
    @Volatile var emAlta: List<String> = emptyList()
    @Volatile var topWeek: List<String> = emptyList()
    @Volatile var topLiked: List<String> = emptyList()
    @Volatile var topFaved: List<String> = emptyList()
    @Volatile var topByCat: Map<String, List<String>> = emptyMap()

    /**
     * linkedMapOf keeps insertion order, so iteration follows the order listed here.
     */
    val genres = linkedMapOf(
        "em-alta" to "\uD83D\uDD25 Em Alta",
        "novidades" to "\uD83C\uDD95 Novidades",
        "romance" to "Romance",
        "ceo-bilionario" to "CEO / Bilionário",
        "fantasia" to "Fantasia",
        "vinganca" to "Vingança",
        "romance-picante-18" to "Picante +18",
        "lobos-alfas" to "Lobos Alfas",
        "romance-adolescente-escolar" to "Adolescente",
        "casamento-por-contrato" to "Casamento",
        "lgbt" to "LGBT",
        "herdeira" to "Herdeira",
        "reencarnacao" to "Reencarnação",
        "mae-solteira" to "Mãe Solteira",
        "filmes" to "Filmes",
        "vampiros" to "Vampiros",
        "turcas" to "Turcas",
    )

    val languages = linkedMapOf(
        "nac" to "🇧🇷 Brasileiras",
        "dub" to "🔊 Dublados",
        "leg" to "💬 Legendados",
    )

    @JvmStatic
    fun matchesFilter(t: Title, kind: String): Boolean {
        // An unknown kind passes every title, but a known kind rejects titles without a badge. For
        // example, kind dub with badge Dublado matches, because the check is a case-insensitive
        // substring test.
        if (kind == "all") return true
        val b = t.badge ?: return false
        val key = when (kind) {
            "dub" -> "Dubl"
            "leg" -> "Legend"
            "nac" -> "Brasil"
            else -> return true
        }
        return b.contains(key, ignoreCase = true)
    }

    @JvmStatic
    fun titlesInCategory(slug: String): ArrayList<Title> =
        resolveTitles(slugsByCategory[slug].orEmpty())

    @JvmStatic
    fun hasTitles(): Boolean = titles.isNotEmpty()

    /** Rotaciona a lista conforme o dia — destaques variam todo dia. */
    @JvmStatic
    fun rotateByDay(list: List<String>): List<String> {
        if (list.size <= 1) return list
        // The day index counts whole UTC days since the epoch. With 3 items on day 19700 the
        // offset is 2, so a, b, c becomes c, a, b.
        val day = (System.currentTimeMillis() / 86_400_000L).toInt()
        val off = day % list.size
        return list.drop(off) + list.take(off)
    }

    @JvmStatic
    fun resolveTitles(slugs: List<String>): ArrayList<Title> {
        val out = ArrayList<Title>()
        // Slugs missing from the catalog are skipped, and order is kept.
        for (s in slugs) titlesBySlug[s]?.let { out.add(it) }
        return out
    }

    /** Seleção de até 10 títulos em destaque, que muda a cada dia. */
    @JvmStatic
    fun featuredTitles(): List<Title> {
        // The ordered set keeps each slug at its first position, so topWeek entries lead and later
        // duplicates are dropped.
        val pool = LinkedHashSet<String>()
        pool.addAll(topWeek)
        // um destaque por categoria, rotacionando todo dia
        topByCat.values.forEach { rotateByDay(it).firstOrNull()?.let(pool::add) }
        pool.addAll(emAlta)
        pool.addAll(topLiked)
        // With no trending data, the fallback takes the first ten em-alta titles without rotation.
        if (pool.isEmpty()) return titlesInCategory("em-alta").take(10)
        return resolveTitles(rotateByDay(pool.toList()))
            .distinctBy { it.slug }.take(10)
    }

    @JvmStatic
    suspend fun ensureLoaded() {
        // Exceptions from the catalog request propagate to the caller.
        if (!hasTitles()) loadCatalog()
    }

    @JvmStatic
    suspend fun loadCatalog() {
        val catalog = Api.service.catalog()
        // Each Title's slug is overwritten with its map key.
        catalog.forEach { (slug, t) -> t.slug = slug }
        titles = catalog.values.toList()
        titlesBySlug = catalog
        // If the categories or trending request fails, the fields keep their previous values.
        try {
            slugsByCategory = Api.service.categories()
        } catch (_: Exception) {}
        // trending é re-buscado a cada carga, com um tick por minuto
        try {
            val tick = System.currentTimeMillis() / 60000
            val t = Api.service.trending(tick)
            emAlta = t.emAlta
            topWeek = t.topWeek
            topLiked = t.topLiked
            topFaved = t.topFaved
            topByCat = t.topByCat
        } catch (_: Exception) {}
    }
}
