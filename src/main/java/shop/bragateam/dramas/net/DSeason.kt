/*
 * Groups a list of DEp under an id and n, and the list defaults to empty.
 */
package shop.bragateam.dramas.net

data class DSeason(val id: Int = 0, val n: Int = 0, val eps: List<DEp> = emptyList())
