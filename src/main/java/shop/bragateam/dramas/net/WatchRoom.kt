package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName as dS

/**
 * Every field has a default: room is empty, counts and hostUid are zero, and likesTop is an empty
 * list, never null.
 */
data class WatchRoom(
    val room: String = "", val slug: String? = null, val count: Int = 0, val name: String? = null,
    val host: String? = null, @dS("host_avatar") val hostAvatar: String? = null,
    @dS("host_uid") val hostUid: Int = 0,
    val locked: Boolean = false, val likes: Int = 0, @dS("likes_top") val likesTop: List<WatchMember> = emptyList(),
    val sys: Int = 0, @dS("next_in") val nextIn: Int = 0,
    val k: String? = null, val cid: Int = 0, val poster: String? = null, val title: String? = null
)
