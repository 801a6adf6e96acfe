/*
 * Describes a room decoded by Gson: host, lock state, likes with a top list, poster and title.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so JSON keys that are absent keep these values.
 */
data class WatchRoom(
    val room: String = "", val slug: String? = null, val count: Int = 0, val name: String? = null,
    val host: String? = null, @SerializedName("host_avatar") val hostAvatar: String? = null,
    @SerializedName("host_uid") val hostUid: Int = 0,
    val locked: Boolean = false, val likes: Int = 0, @SerializedName("likes_top") val likesTop: List<WatchMember> = emptyList(),
    val sys: Int = 0, @SerializedName("next_in") val nextIn: Int = 0,
    val k: String? = null, val cid: Int = 0, val poster: String? = null, val title: String? = null
)
