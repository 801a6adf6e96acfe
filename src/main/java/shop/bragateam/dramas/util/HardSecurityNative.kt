package shop.bragateam.dramas.util

/**
 * Bridge to the app's native security library ("hardsec"). The library is not part of this
 * source tree: where it can't be loaded (as under Robolectric), start does nothing and threats
 * reports "nolib", so the missing native checks show up in the X-Sec header instead of passing.
 */
object HardSecurityNative {
    private val loaded = try { System.loadLibrary("hardsec"); true } catch (_: Throwable) { false }

    fun start(strict: Boolean) {
        if (loaded) nativeStart(strict)
    }

    /** The native threats, joined with "."; "ok" when there are none. */
    fun threats(): String = if (loaded) nativeThreats() else "nolib"

    private external fun nativeStart(strict: Boolean)
    private external fun nativeThreats(): String
}
