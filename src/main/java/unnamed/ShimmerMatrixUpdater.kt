/*
 * Animates a shimmer by sliding one existing gradient sideways instead of building a new one each
 * frame. The caller supplies the Matrix, the gradient and the TextView, and the animator's Float
 * value becomes the horizontal offset.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.widget.TextView

/** Desloca o gradiente do texto a cada quadro; uma variante por tela
 *  (feed, perfil, perfil público, watch party). */
class ShimmerMatrixUpdater(private val matrix: Matrix, private val gradient: LinearGradient, private val view: TextView, private val variant: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(a: ValueAnimator) {
        when (variant) {
            // The same Matrix is reused and set as the gradient's local matrix, then the view is
            // invalidated so the shifted shader is drawn; a non-Float animated value would throw
            // ClassCastException.
            0 -> { (matrix).setTranslate(((a).animatedValue as Float), 0f); gradient.setLocalMatrix(matrix); view.invalidate() }
            1 -> { (matrix).setTranslate(((a).animatedValue as Float), 0f); gradient.setLocalMatrix(matrix); view.invalidate() }
            2 -> { (matrix).setTranslate(((a).animatedValue as Float), 0f); gradient.setLocalMatrix(matrix); view.invalidate() }
            else -> { (matrix).setTranslate(((a).animatedValue as Float), 0f); gradient.setLocalMatrix(matrix); view.invalidate() }
        }
    }
}
