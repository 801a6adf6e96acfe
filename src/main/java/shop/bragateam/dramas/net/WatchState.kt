/*
 * Holds one decoded snapshot of a shared watch room's playback position, members, moderation lists
 * and likes as a Gson-mapped data class. Four fields read snake_case JSON keys through
 * @SerializedName.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and Gson leaves any
 * key missing from the JSON at these values, such as playing and open as true and the lists as
 * empty.
 */
data class WatchState(
    val ok: Int = 0,
    val room: String? = null,
    val host: Int = 0,
    @SerializedName("is_host") val isHost: Boolean = false,
    val slug: String? = null,
    val ep: Int = 0,
    val pos: Int = 0,
    val playing: Boolean = true,
    val created: Long = 0,
    val name: String? = null,
    val members: List<WatchMember> = emptyList(),
    val count: Int = 0,
    @SerializedName("is_mod") val isMod: Boolean = false,
    val muted: List<Int> = emptyList(),
    val open: Boolean = true,
    val locked: Boolean = false,
    val likes: Int = 0,
    @SerializedName("likes_top") val likesTop: List<WatchMember> = emptyList(),
    val sys: Int = 0,
    @SerializedName("next_in") val nextIn: Int = 0,
    val k: String? = null,
    val cid: Int = 0,
    val ctitle: String? = null,
    val now: Long = 0,
    val error: String? = null
)
