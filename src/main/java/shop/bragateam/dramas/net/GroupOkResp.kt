/*
 * Carries an ok count, a deleted count and optional error text.
 */
package shop.bragateam.dramas.net

data class GroupOkResp(
    val ok: Int = 0,
    val deleted: Int = 0,
    val error: String? = null
)
