/*
 * Holds a FriendUser list plus a separately stored count, defaulting to empty and zero.
 */
package shop.bragateam.dramas.net

data class PendingResp(val ok:Int=0, val pending: List<FriendUser> = emptyList(), val count:Int=0)
