/*
 * Reply to posting a story, carrying the new id or an error text.
 */
package shop.bragateam.dramas.net

data class StoryPostResp(
    val ok: Int = 0,
    val id: String? = null,
    val error: String? = null
)
