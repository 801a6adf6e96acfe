package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Prog
import shop.bragateam.dramas.net.Session

/**
 * The signed-in account's favourites, likes, reposts and watch progress, as last read from the
 * server (api/data.php?a=get). Screens change the sets at once on a tap and send the change to the
 * server on their own; load() replaces everything with the server's copy.
 */
object FavoritesStore {
    /** Favourited slugs (catalogue slugs and "prefix--slug" keys of the other kinds). */
    @JvmField var favorites: HashSet<String> = HashSet()
    @JvmField var likes: HashSet<String> = HashSet()
    @JvmField var reposts: HashSet<String> = HashSet()

    /** Favourites in the server's order. */
    @JvmField var favoriteSlugs: ArrayList<String> = ArrayList()

    /** The three tabs of the profile's collection: favourites, likes, reposts. */
    @JvmField var firstTabSlugs: ArrayList<String> = ArrayList()
    @JvmField var secondTabSlugs: ArrayList<String> = ArrayList()
    @JvmField var otherTabSlugs: ArrayList<String> = ArrayList()

    /** Watch progress per slug (position, duration, time). */
    @JvmField var progress: Map<String, Prog> = emptyMap()

    /** Slugs watched to the end (position at 92% or more of the duration). */
    @JvmField var completedSlugs: HashSet<String> = HashSet()

    val keys: Set<String> get() = favorites
    val items: List<String> get() = favoriteSlugs

    @JvmStatic fun isFavorite(slug: String): Boolean = slug in favorites
    @JvmStatic fun isLiked(slug: String): Boolean = slug in likes
    @JvmStatic fun isStarred(slug: String): Boolean = slug in likes

    /** Reads the account's lists from the server; signed out, everything is emptied. */
    @JvmStatic suspend fun load() {
        if (!Session.isLogged) {
            favorites = HashSet(); likes = HashSet(); reposts = HashSet()
            favoriteSlugs = ArrayList(); firstTabSlugs = ArrayList(); secondTabSlugs = ArrayList(); otherTabSlugs = ArrayList()
            progress = emptyMap(); completedSlugs = HashSet()
            return
        }
        // A failed request keeps what was loaded before.
        val d = try { Api.service.dataGet(body = Api.json(emptyMap())) } catch (_: Exception) { return }
        favorites = HashSet(d.favorites)
        likes = HashSet(d.likes)
        reposts = HashSet(d.reposts)
        favoriteSlugs = ArrayList(d.favorites)
        firstTabSlugs = ArrayList(d.favorites)
        secondTabSlugs = ArrayList(d.likes)
        otherTabSlugs = ArrayList(d.reposts)
        progress = d.progress
        completedSlugs = d.progress.filterValues { it.d > 0 && it.p >= it.d * 0.92 }.keys.toHashSet()
        shop.bragateam.dramas.ui.ProfileActivity.colPrivacy = d.colPrivacy
    }

    /** Called after a sign-in: the sets follow the account that just signed in. */
    @JvmStatic suspend fun syncFavorites() = load()
}
