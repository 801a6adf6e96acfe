package unnamed

import android.app.Activity
import android.webkit.JavascriptInterface

/**
 * JavaScript interface "AndroidHS" of the integrity block page (assets/hardsec.html). The page can
 * only close the app, or ask for the native block screen when it can't draw itself.
 */
class HardSecBridge(private val activity: Activity, private val fallback: Runnable) {
    /** Closes every activity of the app. */
    @JavascriptInterface
    fun close() {
        activity.runOnUiThread { activity.finishAffinity() }
    }

    /** Replaces the page by the native block screen. */
    @JavascriptInterface
    fun fallback() {
        activity.runOnUiThread(fallback)
    }
}
