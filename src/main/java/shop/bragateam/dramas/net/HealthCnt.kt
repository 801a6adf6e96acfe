/*
 * Pairs two Int fields, t and e, each defaulting to zero.
 */
package shop.bragateam.dramas.net

data class HealthCnt(
    val t: Int = 0,
    val e: Int = 0
)
