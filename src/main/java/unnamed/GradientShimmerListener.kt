package unnamed

import android.animation.ValueAnimator
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

class GradientShimmerListener(
    private val view: TextView,
    private val width: Float,
    private val startColor: Int,
    private val endColor: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast throws unless the animator produces Float values; x is the gradient's left
        // edge.
        val x = animation.animatedValue as Float
        // Three-stop horizontal gradient slides across the glyphs.
        view.paint.shader = LinearGradient(
            x, 0f, x + width * 0.5f, 0f,
            intArrayOf(startColor, endColor, startColor),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP,
        )
        // Changing the shader alone does not redraw the text.
        view.invalidate()
    }
}
