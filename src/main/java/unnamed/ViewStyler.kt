package unnamed

import android.os.Build
import android.view.View

/** Decorações de view: brilho que atravessa (ShineSparkleDrawable) e, opcionalmente, um halo. */
object ViewStyler {
    /**
     * Puts a ShineSparkleDrawable on the view's foreground (once), clipped to cornerDp. With glow,
     * the view also gets an elevation of 6dp * intensity with a warm shadow colour (API 28+).
     */
    @JvmStatic
    @JvmOverloads
    fun shine(view: View, cornerDp: Float, intensity: Float = 1f, glow: Boolean = false) {
        ShineSparkleDrawable.attach(view, cornerDp)
        if (glow && intensity > 0f) {
            val density = view.resources.displayMetrics.density
            view.elevation = 6f * density * intensity
            if (Build.VERSION.SDK_INT >= 28) {
                view.outlineSpotShadowColor = 0xFFFF1744.toInt()
                view.outlineAmbientShadowColor = 0xFFFFC940.toInt()
            }
        }
    }
}
