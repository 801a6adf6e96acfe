/*
 * Pairs a FriendUser with an optional last DmMessage; state defaults to "open" and the other
 * fields default to false or zero.
 */
package shop.bragateam.dramas.net

data class Convo(val peer: FriendUser = FriendUser(), val last: DmMessage? = null,
                 val unread: Int = 0, val state: String = "open",
                 val incoming: Boolean = false, val ts: Long = 0L)
