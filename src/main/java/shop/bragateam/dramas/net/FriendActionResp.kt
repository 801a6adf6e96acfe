/*
 * Result of a friend action, with nullable status, friendship and error strings.
 */
package shop.bragateam.dramas.net

data class FriendActionResp(
    val ok: Int = 0,
    val status: String? = null,
    val friendship: String? = null,
    val error: String? = null
)
