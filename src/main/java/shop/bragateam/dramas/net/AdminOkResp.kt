/*
 * Carries an integer ok code, an optional sent count and error text.
 */
package shop.bragateam.dramas.net

data class AdminOkResp(val ok: Int = 0, val sent: Int? = null, val error: String? = null)
