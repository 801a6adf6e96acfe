package shop.bragateam.dramas.net

/** Playback progress: position, duration and timestamp. */
data class Prog(
    val p: Int = 0,
    val d: Int = 0,
    val t: Long = 0,
)
