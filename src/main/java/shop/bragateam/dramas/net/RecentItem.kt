package shop.bragateam.dramas.net

/** A single entry in the recent items list. */
data class RecentItem(
    val slug: String = "",
    val pos: Int = 0,    // last watched position
    val dur: Int = 0,    // episode duration
    val pct: Int = 0,    // percent complete
    val t: Long = 0,
)
