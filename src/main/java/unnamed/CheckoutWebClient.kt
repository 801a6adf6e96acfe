package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import shop.bragateam.dramas.ui.CheckoutActivity

/**
 * WebView client of the checkout page: shows the progress bar while a page loads, closes the
 * screen when the store sends the buyer to its return/callback page (VipActivity then confirms the
 * order status), and hands non-web links (bank and wallet apps) to the system.
 */
class CheckoutWebClient(
    private val activity: CheckoutActivity,
    private val progress: ProgressBar?,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        progress?.visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        progress?.visibility = View.GONE
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: return false
        if (CheckoutActivity.isCallbackUrl(url)) {
            activity.finish()
            return true
        }
        if (url.startsWith("http://") || url.startsWith("https://")) return false
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (_: Exception) {
            true
        }
    }
}
