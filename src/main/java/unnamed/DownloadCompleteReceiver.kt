package unnamed

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Waits for the app-update download [downloadId] to finish, then unregisters itself and opens the
 * installer for [apk] (once, shared with the progress poller through [installing]).
 */
class DownloadCompleteReceiver(
    private val downloadId: Long,
    private val installing: AtomicBoolean,
    private val apk: File,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Other downloads finishing meanwhile are ignored.
        if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
        try { context.unregisterReceiver(this) } catch (_: Exception) {}
        AppUtils.installApk(installing, apk, context)
    }
}
