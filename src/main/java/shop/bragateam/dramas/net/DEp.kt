/*
 * A four-field record in which both ints default to zero and both strings default to null.
 */
package shop.bragateam.dramas.net

data class DEp(val id: Int = 0, val n: Int = 0, val lang: String? = null, val t: String? = null)
