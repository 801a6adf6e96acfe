package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName as JsonName

data class FriendUser(
    val uid: Int = 0,
    val nick: String? = null,
    val name: String? = null,
    val role: String? = null,
    val frame: String? = null,
    val premium: Boolean = false,
    @JsonName("vip_tier") val vipTier: String? = null,
    @JsonName("vip_months") val vipMonths: Int = 0,
    val handle: String? = null,
    val avatar: String? = null,
    @JsonName("avatar_v") val avatarV: Long? = null,
    @JsonName("member_id") val memberId: Int? = null,
    val status: String? = null,
    @JsonName("status_text") val statusText: String? = null,
    @JsonName("vip_icon") val vipIcon: String? = null,
    @JsonName("vip_lifetime") val vipLifetime: Boolean = false,
    val tag: String? = null,
    val ts: Long = 0L,
    @JsonName("i_follow") val iFollow: Boolean = false
)
