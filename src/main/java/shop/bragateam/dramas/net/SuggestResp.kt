/*
 * Response carrying a list of suggested FriendUser entries and a count.
 */
package shop.bragateam.dramas.net

data class SuggestResp(
    val ok: Int = 0,
    val suggest: List<FriendUser> = emptyList(),
    val count: Int = 0,
)
