/*
 * Pairs an ok flag with a FriendUser list, which is empty by default.
 */
package shop.bragateam.dramas.net

data class SentResp(val ok: Int = 0, val sent: List<FriendUser> = emptyList())
