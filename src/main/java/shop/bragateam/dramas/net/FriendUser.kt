/*
 * Describes one user entry as Gson reads it: @SerializedName maps snake_case JSON keys such as
 * vip_tier or i_follow to camelCase properties, while unannotated properties use their own names
 * as keys.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and absent keys
 * keep null, false, 0 or 0L.
 */
data class FriendUser(
    val uid: Int = 0,
    val nick: String? = null,
    val name: String? = null,
    val role: String? = null,
    val frame: String? = null,
    val premium: Boolean = false,
    @SerializedName("vip_tier") val vipTier: String? = null,
    @SerializedName("vip_months") val vipMonths: Int = 0,
    val handle: String? = null,
    val avatar: String? = null,
    @SerializedName("avatar_v") val avatarV: Long? = null,
    @SerializedName("member_id") val memberId: Int? = null,
    val status: String? = null,
    @SerializedName("status_text") val statusText: String? = null,
    @SerializedName("vip_icon") val vipIcon: String? = null,
    @SerializedName("vip_lifetime") val vipLifetime: Boolean = false,
    val tag: String? = null,
    val ts: Long = 0L,
    @SerializedName("i_follow") val iFollow: Boolean = false
)
