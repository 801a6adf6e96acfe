/*
 * Paints a TextView's text with a gradient band whose x position follows the animator's value.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView

// Moves a light gradient band across the text as the animator runs.
class ShimmerUpdateListener(val view: TextView, val color: Int, val width: Float) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val value = animator.animatedValue as Float
        // The band runs from value to value + width*0.55, so width 200 and value 50 give 50 to 160
        // with the highlight at 105, and CLAMP paints color outside it.
        view.paint.shader = LinearGradient(value, 0f, width * 0.55f + value, 0f,
            intArrayOf(color, 0xFFFFFBE6.toInt(), color), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
        view.invalidate()
    }
}
