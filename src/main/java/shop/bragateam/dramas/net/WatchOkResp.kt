/*
 * Decodes a reply carrying an ok code, room, likes and error text.
 */
package shop.bragateam.dramas.net

data class WatchOkResp(val ok: Int = 0, val room: String? = null, val likes: Int = 0, val error: String? = null)
