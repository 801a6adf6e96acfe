package shop.bragateam.dramas.net

/** Сторис одного юзера. */
data class StoryUserResp(
    val ok: Int = 0,
    val user: StoryUser? = null,
    val stories: List<StoryItem> = emptyList(),
    val now: Long = 0,
)
