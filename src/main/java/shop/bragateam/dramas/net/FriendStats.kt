/*
 * Three counts for a friend, each zero unless a value is given.
 */
package shop.bragateam.dramas.net

data class FriendStats(
    val watched: Int = 0,
    val favorites: Int = 0,
    val likes: Int = 0
)
