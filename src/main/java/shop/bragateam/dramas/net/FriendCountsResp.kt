/*
 * Groups five relationship counts and an ok field, all defaulting to zero.
 */
package shop.bragateam.dramas.net

data class FriendCountsResp(
    val ok: Int = 0,
    val following: Int = 0,
    val followers: Int = 0,
    val mutual: Int = 0,
    val friends: Int = 0,
    val pending: Int = 0
)
