/*
 * Wraps followers as FriendUser entries, with count held as its own field.
 */
package shop.bragateam.dramas.net

data class FollowersResp(val ok: Int = 0, val followers: List<FriendUser> = emptyList(), val count: Int = 0)
