/*
 * Feed reply: a StoryUser list and a server now value, empty by default.
 */
package shop.bragateam.dramas.net

data class StoryFeedResp(
    val ok: Int = 0,
    val feed: List<StoryUser> = emptyList(),
    val now: Long = 0
)
