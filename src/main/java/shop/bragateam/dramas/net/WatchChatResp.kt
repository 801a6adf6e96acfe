/*
 * Holds a watch-chat reply: WatchMsg list, a now timestamp and an optional error text.
 */
package shop.bragateam.dramas.net

data class WatchChatResp(val ok: Int = 0, val msgs: List<WatchMsg> = emptyList(), val now: Long = 0, val error: String? = null)
