package unnamed

import android.content.Context
import android.provider.Settings
import java.net.HttpURLConnection
import java.net.URL
import shop.bragateam.dramas.net.DeviceId
import shop.bragateam.dramas.ui.MainActivity

/** Reports a security ban to the server together with device identifiers; failures are ignored. */
internal class SecBanReporter(
    private val permanent: Boolean,
    private val flagged: Boolean,
    private val attempts: Int,
    private val activity: MainActivity,
    private val reason: String,
) : Runnable {
    /**
     * This does blocking network I/O, so it must run off the main thread.
     */
    override fun run() {
        val context: Context = activity
        try {
            val conn = URL(shop.bragateam.dramas.net.Api.BASE + "api/sec_ban.php")
                .openConnection() as HttpURLConnection
            conn.requestMethod = "POST"
            conn.connectTimeout = 4000
            conn.readTimeout = 4000
            conn.doOutput = true

            // Permanent only when requested and either flagged or after two or more attempts.
            val perma = permanent && (flagged || attempts >= 2)

            // Each identifier falls back to an empty header, so one failing lookup does not stop
            // the report.
            conn.setRequestProperty("X-Sig", runCatching { AppIntegrity.signature(context) }.getOrDefault(""))
            conn.setRequestProperty("X-Sec", reason + if (perma) ".perma" else "")
            conn.setRequestProperty("X-Device", runCatching { DeviceId.get(context) }.getOrDefault(""))
            val aid = try {
                Settings.Secure.getString(context.contentResolver, "android_id") ?: ""
            } catch (_: Throwable) {
                ""
            }
            conn.setRequestProperty("X-Hw", aid)
            conn.setRequestProperty("X-Serial", runCatching { HardwareId.serial(context) }.getOrDefault(""))
            try {
                conn.outputStream.use { it.write("r=1".toByteArray()) }
                // Read the response before disconnecting
                conn.inputStream.use { it.readBytes() }
            } finally {
                // This runs even if writing or reading throws, before the catch below swallows
                // everything.
                conn.disconnect()
            }
        } catch (_: Throwable) {
            // best-effort
        }
    }
}
