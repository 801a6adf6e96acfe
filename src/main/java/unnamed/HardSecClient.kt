package unnamed

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Handler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import kotlin.jvm.internal.Ref

/**
 * WebViewClient of the integrity block page. A page that doesn't finish loading within 4 s, or a
 * load error, runs fallback (the native block screen). Once loaded, the page is told whether the
 * device is banned; from the second strike on the ban is stored in prefs ("banned") and reported
 * as permanent.
 */
class HardSecClient(
    private val result: Ref.ObjectRef<Any?>,
    private val banned: Boolean,
    private val web: WebView,
    private val handler: Handler,
    private val prefs: SharedPreferences,
    private val fallback: Runnable,
    private val reporter: StrikeReporter,
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // result holds the pending timeout, so a later page event can cancel it.
        (result.element as? Runnable)?.let { handler.removeCallbacks(it) }
        val timeout = Runnable { fallback.run() }
        result.element = timeout
        handler.postDelayed(timeout, 4000L)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        (result.element as? Runnable)?.let { handler.removeCallbacks(it) }
        result.element = null
        val strikes = prefs.getInt("strikes", 0)
        val nowBanned = banned || strikes >= 2
        if (nowBanned && !banned) {
            prefs.edit().putBoolean("banned", true).apply()
            reporter.report(true)
        }
        web.evaluateJavascript("window.hsShow && hsShow(" + nowBanned + "," + strikes + ")", null)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        // Only the page itself failing matters; a missing sub-resource leaves the page usable.
        if (!request.isForMainFrame) return
        (result.element as? Runnable)?.let { handler.removeCallbacks(it) }
        result.element = null
        fallback.run()
    }
}
