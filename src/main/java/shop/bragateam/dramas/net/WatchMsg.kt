/*
 * Holds one chat message decoded by Gson, with optional sender details and the avatar version read
 * from avatar_v.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

data class WatchMsg(
    val id: String = "", val uid: Int = 0, val text: String = "", val ts: Long = 0,
    val nick: String? = null, val name: String? = null, val avatar: String? = null,
    @SerializedName("avatar_v") val avatarV: Long? = null,
    val role: String? = null,
    val frame: String? = null
)
