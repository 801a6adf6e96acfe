/*
 * Holds one user's profile, account and membership data as parsed from JSON with Gson. Properties
 * whose JSON keys use underscores are bound through @SerializedName, and the rest are matched by
 * their property name.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, so Gson can build
 * the object and any key missing from the JSON keeps its default of 0, false or null. For example,
 * {"id":5,"vip_tier":"gold"} yields id 5, vipTier "gold", premium false and tags null.
 */
data class User(
    val id: Int = 0,
    val email: String? = null,
    val nick: String? = null,
    val name: String? = null,
    val avatar: String? = null,
    @SerializedName("avatar_v") val avatarV: Long? = null,
    val handle: String? = null,
    val bio: String? = null,
    val premium: Boolean = false,
    val role: String? = null,
    @SerializedName("can_capture") val canCapture: Boolean = false,
    val status: String? = null,
    @SerializedName("status_text") val statusText: String? = null,
    val birthdate: String? = null,
    val age: Int = 0,
    val sign: String? = null,
    val adult: Boolean = false,
    @SerializedName("can_adult") val canAdult: Boolean = false,
    val frame: String? = null,
    val tag: String? = null,
    val tags: List<String>? = null,
    @SerializedName("founder_note") val founderNote: String? = null,
    @SerializedName("founder_team") val founderTeam: String? = null,
    @SerializedName("tag_notes") val tagNotes: Map<String, String>? = null,
    @SerializedName("vip_tier") val vipTier: String? = null,
    @SerializedName("vip_months") val vipMonths: Int = 0,
    @SerializedName("member_id") val memberId: Int? = null,
    @SerializedName("banner_v") val bannerV: Long? = null,
    val cover: String? = null,
    @SerializedName("status_bubble") val statusBubble: String? = null,
    @SerializedName("vip_icon") val vipIcon: String? = null,
    @SerializedName("vip_lifetime") val vipLifetime: Boolean = false,
    val csrf: String? = null,
)
