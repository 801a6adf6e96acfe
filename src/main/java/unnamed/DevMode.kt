package unnamed

/**
 * Process-wide cache of the developer-mode flag (prefs file "devmode", key "on"). Null until the
 * flag is first read or toggled from the admin screen.
 */
object DevMode {
    @JvmField
    @Volatile
    var cached: Boolean? = null
}
