/*
 * Direct-message thread response: the peer, the relation state, the messages, and the peer's read
 * and typing status from peer_read and peer_typing.
 */
package shop.bragateam.dramas.net

import com.google.gson.annotations.SerializedName

/**
 * The state defaults to "none", and next stays null when the JSON omits it.
 */
data class ThreadResp(
    val ok: Int = 0,
    val peer: FriendUser = FriendUser(),
    val state: String = "none",
    val incoming: Boolean = false,
    val messages: List<DmMessage> = emptyList(),
    @SerializedName("peer_read") val peerRead: Long = 0,
    @SerializedName("peer_typing") val peerTyping: Boolean = false,
    val next: Long? = null,
)
