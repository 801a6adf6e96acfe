/*
 * Gson model of one comment with author details, parent id, reply count, text, timestamp, likes
 * and liked or mine flags.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and Gson leaves
 * absent fields at these values.
 */
data class Comment(
    val id: String = "",
    val slug: String? = null,
    val uid: Int = 0,
    val nick: String? = null,
    val name: String? = null,
    val premium: Boolean = false,
    val role: String? = null,
    val frame: String? = null,
    val status: String? = null,
    @SerializedName("vip_months") val vipMonths: Int = 0,
    val avatar: String? = null,
    @SerializedName("avatar_v") val avatarV: Long? = null,
    val parent: String = "",
    val replies: Int = 0,
    val text: String = "",
    val ts: Long = 0,
    val likes: Int = 0,
    val liked: Boolean = false,
    val mine: Boolean = false,
)
