/*
 * Shows the app's update, report and download dialogs, launches the system installer for a
 * downloaded APK, and adds a shine foreground to views. An update check fetches the server
 * version, compares it with the installed version code and, if the server's is higher and has a
 * URL, inflates the update dialog. The download dialog returns its views so the caller can report
 * progress, and installApk takes a shared AtomicBoolean from the caller to allow only one install
 * launch.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider

import bragaflix.bg.R

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.AppVersion
import shop.bragateam.dramas.net.Session

/**
 * App helpers: update check and download dialog, report dialog, APK install, corner shine.
 * (The merged build also used this class for library components; those are left to the libraries.)
 */
class AppUtils(val kind: Int) {

    /**
     * The companion holds all behavior; the kind passed to the constructor is not read by any of
     * this code.
     */
    companion object {
        /**
         * Once set, this flag makes every automatic check return at once; a manual check ignores
         * it.
         */
        @Volatile
        var updateChecking = false

        @JvmStatic suspend fun checkForUpdate(activity: Activity, manual: Boolean) {
            if (updateChecking && !manual) return
            updateChecking = true
            val v: AppVersion = try {
                // Any network or parsing failure lands in the catch, where only a manual check
                // tells the user.
                Api.service.appVersion(System.currentTimeMillis().toString())
            } catch (_: Exception) {
                if (manual) Toast.makeText(activity, "Não consegui verificar agora. Tenta de novo.", Toast.LENGTH_SHORT).show()
                return
            }
            val current = try {
                val pi = activity.packageManager.getPackageInfo(activity.packageName, 0)
                // longVersionCode exists from API 28. If the lookup fails, current is 0, so any
                // positive server code counts as newer.
                if (Build.VERSION.SDK_INT >= 28) pi.longVersionCode else pi.versionCode.toLong()
            } catch (_: Exception) { 0L }
            // For example, with an installed code of 11, a server code of 12 opens the dialog,
            // while 11 only shows the up-to-date toast on a manual check.
            if (v.code <= current || v.url.isNullOrBlank()) {
                if (manual) Toast.makeText(activity, "Você já está na última versão ✅", Toast.LENGTH_SHORT).show()
                return
            }
            if (activity.isFinishing) return

            val dv = activity.layoutInflater.inflate(R.layout.dialog_update, null)
        dv.findViewById<TextView>(R.id.updVersion).text = "Versão ${v.name}"
        dv.findViewById<TextView>(R.id.updChangelog).text =
                if (v.changelog.isNullOrBlank()) "Melhorias e correções pra deixar tudo redondo." else v.changelog
            AssetImageLoader.load(dv.findViewById<ImageView>(R.id.updEmoji)!!, "emoji/rocket.webp")

            val dialog = AlertDialog.Builder(activity).setView(dv).setCancelable(!v.mandatory).create()
            // A color of 0 is fully transparent, so only the layout's own background shows.
            dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }

            dv.findViewById<View>(R.id.updNow)!!.setOnClickListener(ClickListener3(activity, v, dialog, 8))
        val later = dv.findViewById<TextView>(R.id.updLater)
            later.visibility = if (v.mandatory) View.GONE else View.VISIBLE
            later.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }

        @JvmStatic fun showReportDialog(context: Context, title: String, hint: String, onSend: (String) -> Unit) {
            // Without a login, onSend is never called.
            if (!Session.isLogged) { Toast.makeText(context, "Faça login pra denunciar.", Toast.LENGTH_SHORT).show(); return }
            val dp = context.resources.displayMetrics.density
            // Padding is converted from dp to px; at density 2 this gives 32 px sideways and 24 px
            // vertically.
            val input = EditText(context).apply { this.hint = hint; setSingleLine(false); minLines = 2; maxLines = 4; setPadding((16*dp).toInt(),(12*dp).toInt(),(16*dp).toInt(),(12*dp).toInt()) }
            // onSend gets the trimmed text, or an empty string, and is not checked for being
            // blank.
            AlertDialog.Builder(context).setTitle(title).setMessage("Sua denúncia vai pra nossa moderação com os detalhes. Obrigado por ajudar a manter a BragaFlix segura. 🛡️").setView(input).setNegativeButton("Cancelar", null).setPositiveButton("Enviar denúncia") { _, _ -> onSend(input.text?.toString()?.trim().orEmpty()) }.show()
        }

        @JvmStatic fun installApk(installing: AtomicBoolean, apk: File, context: Context) {
            // Only the first caller flips the flag; it is not cleared here, so later calls sharing
            // it do nothing.
            if (!installing.compareAndSet(false, true)) return
            try {
                if (apk.exists()) {
                    // The authority must match a FileProvider declared under this package name
                    // plus that suffix.
                    val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apk)
                    // NEW_TASK allows starting from a non-Activity context, and the read grant
                    // lets the installer open the content URI.
                    context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
                }
            } catch (_: Exception) {
                // If the URI or the install activity can't be resolved, the user is told to open
                // the file by hand.
                Toast.makeText(context, "Baixou! Abre o arquivo pra instalar.", Toast.LENGTH_LONG).show()
            }
        }

        @JvmStatic fun showDownloadDialog(context: Context): DownloadDialogViews {
            val v = LayoutInflater.from(context).inflate(R.layout.dialog_download, null)
            val dialog = AlertDialog.Builder(context).setView(v).setCancelable(false).create()
            dialog.window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }
            val handles = DownloadDialogViews(
                dialog,
                v.findViewById<ProgressBar>(R.id.dlBar),
                v.findViewById<TextView>(R.id.dlPct),
                v.findViewById<TextView>(R.id.dlBytes),
                v.findViewById<TextView>(R.id.dlSpeed),
                v.findViewById<TextView>(R.id.dlStatus)
            )
            // Hide only dismisses the dialog; the returned handles stay with the caller.
            v.findViewById<View>(R.id.dlHide)?.setOnClickListener { dialog.dismiss() }
            dialog.show()
            return handles
        }

        @JvmStatic fun addDefaultOverlay(view: View) = addCornerOverlay(view, 6f)

        @JvmStatic fun addCornerOverlay(frame: View, cornerDp: Float) {
            // This stops a second wrap on repeated calls; any other foreground is replaced.
            if (frame.foreground is ShineSparkleDrawable) return
            frame.foreground = ShineSparkleDrawable(frame.resources.displayMetrics.density, cornerDp)
        }
    }
}
