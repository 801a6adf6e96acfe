/*
 * Holds a main-looper handler built once with the companion, plus a factory that creates
 * asynchronous handlers by reflection.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainHandlerHolder {
    companion object {

        /**
         * runCatching leaves mainHandler null if creating the handler throws.
         */
        private val mainHandler: MainHandler? = runCatching { MainHandler(createHandler(Looper.getMainLooper())) }.getOrNull()

        @Volatile private var choreographer: Choreographer? = null

        /** Creates an asynchronous handler for [looper], falling back to a plain one when that is unavailable. */
        fun createHandler(looper: Looper): Handler = if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the static createAsync method is called by reflection.
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        } else {
            // Below 28 the three-argument constructor is tried with async set to true, falling
            // back to a plain Handler if it is missing.
            try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, java.lang.Boolean.TYPE
                ).newInstance(looper, null, true)
            } catch (_: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
