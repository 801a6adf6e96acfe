/*
 * Wraps a list of AdminCard users with an ok code and error text.
 */
package shop.bragateam.dramas.net

data class AdminRecentResp(val ok: Int = 0, val users: List<AdminCard> = emptyList(), val error: String? = null)
