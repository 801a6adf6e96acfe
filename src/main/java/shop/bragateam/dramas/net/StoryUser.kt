/*
 * Story author's profile plus their stories, parsed from JSON; the key avatar_v fills avatarV.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/**
 * Each field has a default, so absent keys give zero, null, false or empty.
 */
data class StoryUser(
    val uid: Int = 0,
    val nick: String? = null,
    val name: String? = null,
    val handle: String? = null,
    val avatar: String? = null,
    @SerializedName("avatar_v") val avatarV: Long? = null,
    val status: String? = null,
    val role: String? = null,
    val frame: String? = null,
    val premium: Boolean = false,
    val stories: List<StoryItem> = emptyList(),
    val mine: Boolean = false,
)
