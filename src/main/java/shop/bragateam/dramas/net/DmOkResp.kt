/*
 * Generic status reply: an ok code, optional state and error text.
 */
package shop.bragateam.dramas.net

data class DmOkResp(val ok: Int = 0, val state: String? = null, val error: String? = null)
