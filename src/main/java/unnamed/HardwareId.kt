package unnamed

import android.content.Context
import android.os.Build

/** The device's hardware serial for the X-Serial header; empty where the system withholds it. */
object HardwareId {
    @Suppress("DEPRECATION")
    fun serial(ctx: Context): String = try { Build.getSerial() } catch (_: Throwable) { Build.SERIAL ?: "" }
}
