/*
 * Holds an ok number, an optional GroupPost and optional error text.
 */
package shop.bragateam.dramas.net

data class GroupPostResp(
    val ok: Int = 0,
    val post: GroupPost? = null,
    val error: String? = null
)
