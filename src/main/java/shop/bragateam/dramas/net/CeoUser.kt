package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

// ─── User ────────────────────────────────────────────────────────────────────

data class CeoUser(
    val uid: Int = 0,
    val nick: String? = null,
    val name: String? = null,
    val handle: String? = null,
    val avatar: String? = null,
    @SerializedName("avatar_v") val avatarV: Long? = null,
    val frame: String? = null,
    val role: String? = null,
    val premium: Boolean = false,
    @SerializedName("vip_months") val vipMonths: Int = 0,
    val bio: String? = null,
    @SerializedName("followers_count") val followersCount: Int = 0,
    @SerializedName("i_follow") val iFollow: Boolean = false,
    @SerializedName("is_me") val isMe: Boolean = false
)
