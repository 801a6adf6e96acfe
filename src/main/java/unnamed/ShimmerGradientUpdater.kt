/*
 * Animates a moving shimmer on a TextView by replacing its paint shader with a new horizontal
 * gradient on every animation frame.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

/** Desloca um gradiente dourado pelo texto a cada quadro da animação. */
class ShimmerGradientUpdater(private val view: TextView, private val width: Float) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(a: ValueAnimator) {
        // The animator must emit Float values; x is the gradient's left edge, and the band spans
        // 55% of width, e.g. width 200 puts it from x to x + 110.
        val x = ((a).animatedValue as Float)
        view.paint.setShader(
            LinearGradient(
                x, 0f, x + width * 0.55f, 0f,
                intArrayOf(-11715, -1050, -11715),
                floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP
            )
        )
        // Changing the shader does not redraw the view, so invalidate is needed for the frame to
        // show.
        view.invalidate()
    }
}
