/*
 * Holds a room-list reply: WatchRoom entries plus a now timestamp.
 */
package shop.bragateam.dramas.net

data class WatchListResp(val ok: Int = 0, val rooms: List<WatchRoom> = emptyList(), val now: Long = 0)
