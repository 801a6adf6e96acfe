/*
 * One story entry; absent JSON keys keep these defaults, so dur falls back to 15.
 */
package shop.bragateam.dramas.net

data class StoryItem(
    val id: String = "",
    val slug: String? = null,
    val start: Int = 0,
    val dur: Int = 15,
    val caption: String? = null,
    val ts: Long = 0,
    val views: Int = 0,
    val kind: String? = null,
    val ep: Int = 0
)
