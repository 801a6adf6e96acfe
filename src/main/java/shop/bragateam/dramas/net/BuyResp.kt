/*
 * Purchase reply with ok code and nullable url, order, error.
 */
package shop.bragateam.dramas.net

data class BuyResp(
    val ok: Int = 0,
    val url: String? = null,
    val order: String? = null,
    val error: String? = null
)
