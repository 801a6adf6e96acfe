/*
 * Pairs an ok flag with RecentItem entries; defaults are zero and an empty list.
 */
package shop.bragateam.dramas.net

data class RecentResp(val ok: Int = 0, val recent: List<RecentItem> = emptyList())
