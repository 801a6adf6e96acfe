/*
 * Holds a parsed avatar or banner reply; Gson reads the snake_case version keys through
 * SerializedName.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

data class AvatarResp(
    val ok: Int = 0,
    val avatar: String? = null,
    @SerializedName("avatar_v") val avatarV: Long? = null,
    @SerializedName("banner_v") val bannerV: Long? = null,
    val type: String? = null,
    val url: String? = null,
    val error: String? = null
)
