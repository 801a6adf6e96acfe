/*
 * Holds a days count and a Long until value, both zero by default.
 */
package shop.bragateam.dramas.net

data class RewardInfo(val days: Int = 0, val until: Long = 0)
