/*
 * Describes one watch-room member's profile; the JSON keys avatar_v and vip_months map to
 * camelCase properties.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a no-argument constructor exists.
 */
data class WatchMember(
    val uid: Int = 0,
    val nick: String? = null, val name: String? = null, val avatar: String? = null,
    @SerializedName("avatar_v") val avatarV: Long? = null,
    val role: String? = null, val frame: String? = null, val premium: Boolean = false,
    @SerializedName("vip_months") val vipMonths: Int = 0, val likes: Int = 0
)
