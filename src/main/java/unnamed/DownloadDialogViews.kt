package unnamed

import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/** The app-update download dialog (dialog_download) and the views its progress poller updates. */
class DownloadDialogViews(
    @JvmField val dialog: AlertDialog,
    @JvmField val progressBar: ProgressBar,
    @JvmField val percentText: TextView,
    @JvmField val sizeText: TextView,
    @JvmField val speedText: TextView,
    @JvmField val statusText: TextView,
)
