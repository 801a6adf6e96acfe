/*
 * A record with nullable label, lang and fam, in which ok defaults to false.
 */
package shop.bragateam.dramas.net

data class DSource(val n: Int = 0, val label: String? = null, val lang: String? = null,
                   val ok: Boolean = false, val fam: String? = null)
