/*
 * Holds one page of AdminCard users with the total, page, more flag, filter and error.
 */
package shop.bragateam.dramas.net

data class AdminListResp(
    val ok: Int = 0, val users: List<AdminCard> = emptyList(), val total: Int = 0,
    val page: Int = 0, val more: Boolean = false, val filter: String? = null, val error: String? = null
)
