/*
 * A record whose size is a Long defaulting to 0L, with nullable label and src.
 */
package shop.bragateam.dramas.net

data class DQuality(val i: Int = 0, val label: String? = null, val size: Long = 0L, val src: String? = null)
