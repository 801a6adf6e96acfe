/*
 * Reports a checked handle with valid and free flags, both false by default.
 */
package shop.bragateam.dramas.net

data class HandleCheckResp(
    val ok: Int = 0,
    val handle: String? = null,
    val valid: Boolean = false,
    val free: Boolean = false
)
