/*
 * Holds a status, a FriendUser list and a separate count, each defaulted.
 */
package shop.bragateam.dramas.net

data class ProfileLikersResp(
    val ok: Int = 0,
    val likers: List<FriendUser> = emptyList(),
    val count: Int = 0
)
