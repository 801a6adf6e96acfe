/*
 * Holds the total, vip, online, banidos and hoje counts, a now timestamp and error text.
 */
package shop.bragateam.dramas.net

data class AdminStats(
    val ok: Int = 0,
    val total: Int = 0, val vip: Int = 0, val online: Int = 0, val banidos: Int = 0, val hoje: Int = 0, val now: Long = 0,
    val error: String? = null
)
