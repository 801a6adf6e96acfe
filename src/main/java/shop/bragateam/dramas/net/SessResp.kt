/*
 * Pairs an ok flag with optional error and device strings, both null by default.
 */
package shop.bragateam.dramas.net

data class SessResp(val ok: Int = 0, val error: String? = null, val device: String? = null)
