/*
 * Polls one DownloadManager download on a Handler every 500 ms and refreshes the dialog's speed,
 * percent, size and status texts while the dialog is showing. Each run queries by id and reads
 * status, bytes so far and total size, then either reposts itself or stops. One status dismisses
 * the dialog and hands the file to the APK installer; another dismisses it and shows a failure
 * toast. The LongRef fields hold the last speed-sample time and byte count, and they persist
 * between runs because the same instance is reposted.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

public final class DownloadProgressPoller implements Runnable {
    public final long downloadId;
    public final DownloadManager downloadManager;
    public final DownloadDialogViews views;
    public final Ref.LongRef previousSample;
    public final Ref.LongRef previousBytes;
    public final Context context;
    public final Handler handler;
    public final AtomicBoolean installStarted;
    public final File apkFile;

    public DownloadProgressPoller(final long downloadId, final DownloadManager downloadManager, final DownloadDialogViews views, final Ref.LongRef previousSample, final Ref.LongRef previousBytes, final Context context, final Handler handler, final AtomicBoolean installStarted, final File apkFile) {
        this.downloadId = downloadId;
        this.downloadManager = downloadManager;
        this.views = views;
        this.previousSample = previousSample;
        this.previousBytes = previousBytes;
        this.context = context;
        this.handler = handler;
        this.installStarted = installStarted;
        this.apkFile = apkFile;
    }

    @Override
    public final void run() {
        final DownloadManager.Query filterById = new DownloadManager.Query().setFilterById(this.downloadId);
        Cursor query = null;
        try {
            query = this.downloadManager.query(filterById);
        }
        catch (Exception ex) {}
        // A failed query counts as still running and is retried; an empty one ends as a failure.
        int keepPolling;
        if (query != null && query.moveToFirst()) {
            final int status = query.getInt(query.getColumnIndexOrThrow("status"));
            final long bytesSoFar = query.getLong(query.getColumnIndexOrThrow("bytes_so_far"));
            final long totalSize = query.getLong(query.getColumnIndexOrThrow("total_size"));
            final DownloadDialogViews s = this.views;
            // UI updates are skipped while the dialog is hidden, but the status is still checked,
            // so install or failure handling still happens.
            if (s.dialog.isShowing()) {
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                // The speed baseline moves only when more than 0.3 s have passed, so shorter gaps
                // add up into the next sample instead of being lost.
                final double elapsedSeconds = (elapsedRealtime - this.previousSample.element) / 1000.0;
                if (elapsedSeconds > 0.3) {
                    // Bytes per second scaled by 10^6: for example, 3,000,000 new bytes over 0.5 s
                    // gives 6.0 MB/s; zero or negative progress shows a dash instead.
                    final double speed = (bytesSoFar - this.previousBytes.element) / 1000000.0 / elapsedSeconds;
                    String format;
                    if (speed > 0.0) {
                        format = String.format("%.1f MB/s", Arrays.copyOf(new Object[] { speed }, 1));
                    }
                    else {
                        format = "\u2014";
                    }
                    final TextView textView = s.speedText;
                    textView.setText(format);

                    previousBytes.element = bytesSoFar;
                    previousSample.element = elapsedRealtime;
                }
                if (totalSize > 0L) {
                    // Multiplying before dividing keeps integer precision: 45,000,000 of
                    // 90,000,000 bytes gives 4,500,000,000 / 90,000,000 = 50.
                    final int percent = (int)(100L * bytesSoFar / totalSize);
                    s.progressBar.setProgress(percent);
                    s.percentText.setText(percent + "%");
                    s.sizeText.setText(String.format("%.1f MB de %.1f MB", Arrays.copyOf(new Object[] { bytesSoFar / 1000000.0, totalSize / 1000000.0 }, 2)));
                    String s2;
                    // The text switches to the installing message at 100%, while the install
                    // itself starts only when the status says so.
                    if (percent >= 100) {
                        s2 = "Instalando\u2026";
                    }
                    else {
                        s2 = "Baixando\u2026";
                    }
                    s.statusText.setText(s2);
                }
                else {
                    // A zero or unknown total would divide by zero, so only the downloaded amount
                    // is shown and the progress bar is left unchanged.
                    s.sizeText.setText(String.format("%.1f MB baixados\u2026", Arrays.copyOf(new Object[] { bytesSoFar / 1000000.0 }, 1)));
                    s.statusText.setText("Baixando\u2026");
                }
            }
            final Context context = this.context;
            // Status 8 stops polling and starts the install, 16 stops it with a failure toast, and
            // any other value keeps polling.
            if (status != 8) {
                if (status != 16) {
                    keepPolling = 1;
                }
                else {
                    if (s.dialog.isShowing()) {
                        s.dialog.dismiss();
                    }
                    Toast.makeText(context, "Falhou o download. Tenta de novo.", Toast.LENGTH_SHORT).show();
                    keepPolling = 0;
                }
            }
            else {
                if (s.dialog.isShowing()) {
                    s.dialog.dismiss();
                }
                AppUtils.Companion.installApk(this.installStarted, this.apkFile, context);
                keepPolling = 0;
            }
        }
        else if (query != null) {
            if (this.views.dialog.isShowing()) {
                this.views.dialog.dismiss();
            }
            Toast.makeText(this.context, "Falhou o download. Tenta de novo.", Toast.LENGTH_SHORT).show();
            keepPolling = 0;
        }
        else {
            keepPolling = 1;
        }
        if (query != null) {
            query.close();
        }
        if (keepPolling != 0) {
            // Reposts this same instance, keeping the id and the LongRef baselines; within this
            // class, polling ends when a run hits a terminal status or an empty result.
            this.handler.postDelayed(this, 500L);
        }
    }
}
