/*
 * Parsed server reply holding CeoUser entries, a claimed flag and reward days from JSON key
 * reward_days.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

data class CeosResp(
    val ok: Int = 0,
    val ceos: List<CeoUser> = emptyList(),
    val claimed: Boolean = false,
    @SerializedName("reward_days") val rewardDays: Int = 7,
)
