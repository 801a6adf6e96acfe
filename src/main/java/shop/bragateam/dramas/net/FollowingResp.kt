/*
 * Same shape as the followers response, but the list is under following.
 */
package shop.bragateam.dramas.net

data class FollowingResp(val ok: Int = 0, val following: List<FriendUser> = emptyList(), val count: Int = 0)
