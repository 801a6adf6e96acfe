package unnamed

/**
 * One colour theme of the watch-party room: [color] tints the neon frame, side glow, live dot and
 * labels, [secondaryColor] is the second stop of their gradients.
 */
class WatchTheme(
    @JvmField val key: String,
    @JvmField val label: String,
    @JvmField val color: Int,
    @JvmField val secondaryColor: Int,
)
