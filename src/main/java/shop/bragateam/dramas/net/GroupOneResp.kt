/*
 * Holds an ok number, at most one GroupCard, and optional error text.
 */
package shop.bragateam.dramas.net

data class GroupOneResp(
    val ok: Int = 0,
    val group: GroupCard? = null,
    val error: String? = null
)
