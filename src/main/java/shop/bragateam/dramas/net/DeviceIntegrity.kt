/*
 * Reports two device signals: whether the device looks rooted and whether the active network is a
 * VPN. The root result is cached after its first computation, while the VPN check asks
 * ConnectivityManager on every call.
 */
package shop.bragateam.dramas.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object DeviceIntegrity {

    @Volatile private var rootCache: Boolean? = null

    /** Looks for su/Magisk files, a test-keys build or an su binary on the PATH. */
    private fun detectRoot(): Boolean {
        val paths = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/app/Superuser.apk", "/system/xbin/daemonsu", "/data/local/bin/su",
            "/data/local/xbin/su", "/magisk", "/sbin/magisk"
        )
        // A file check that throws counts as absent rather than aborting the scan.
        if (paths.any { runCatching { File(it).exists() }.getOrDefault(false) }) return true
        val tags = Build.TAGS
        if (tags != null && tags.contains("test-keys")) return true
        return try {
            val process = Runtime.getRuntime().exec(arrayOf("which", "su"))
            // Any output line from which means su was found; empty output or a failing exec gives
            // false.
            val found = BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8), 8192).readLine() != null
            process.destroy()
            found
        } catch (e: Exception) {
            false
        }
    }

    /** Root check, computed once and cached. */
    fun isRooted(): Boolean {
        val cache = rootCache
        if (cache != null) return cache
        return detectRoot().also { rootCache = it }
    }

    /** True when the active network is a VPN. */
    fun isVpn(ctx: Context): Boolean {
        return try {
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network or no capabilities gives false instead of an error.
            val net = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(net) ?: return false
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } catch (e: Exception) {
            false
        }
    }
}
