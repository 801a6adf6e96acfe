/*
 * Holds a visitors reply: ok status, FriendUser list, and a count kept apart from the list size.
 */
package shop.bragateam.dramas.net

data class VisitorsResp(val ok: Int = 0, val visitors: List<FriendUser> = emptyList(), val count: Int = 0)
