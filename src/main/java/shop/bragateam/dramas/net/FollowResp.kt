/*
 * Models a follow response, mapping the JSON key i_follow onto iFollow.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

data class FollowResp(
    val ok: Int = 0,
    @SerializedName("i_follow") val iFollow: Boolean = false,
    val mutual: Boolean = false,
    val reward: RewardInfo? = null,
    val error: String? = null
)
