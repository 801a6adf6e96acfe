package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import java.security.MessageDigest
import shop.bragateam.dramas.net.DeviceIntegrity

/** Installation checks sent with every request: the signing certificate (X-Sig) and the threats found (X-Sec). */
object AppIntegrity {
    /** When collectThreats last ran (ms); Api re-runs it at most every 30 s. */
    @Volatile var threatsCheckedAt = 0L
    /** The last threats, sorted and joined with ".", or "ok". */
    @Volatile var cachedThreats = "ok"

    /** SHA-256 of the first signing certificate, in hex; empty when the package has none. */
    fun signature(ctx: Context): String = try {
        @Suppress("DEPRECATION")
        val sig = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_SIGNATURES).signatures?.firstOrNull()
        if (sig == null) "" else MessageDigest.getInstance("SHA-256").digest(sig.toByteArray()).joinToString("") { "%02x".format(it) }
    } catch (_: Exception) { "" }

    /** The threats of this installation: a rooted device, a debuggable build. */
    fun collectThreats(ctx: Context): List<String> {
        val out = mutableListOf<String>()
        if (DeviceIntegrity.isRooted()) out += "root"
        if (ctx.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) out += "debug"
        return out
    }
}
