/*
 * Drives a ThoughtBubbleView from a ValueAnimator; animType picks the per-frame effect: time-based
 * float, exit progress, scale pulse, or delegated entry.
 */
package unnamed

import android.animation.ValueAnimator
import shop.bragateam.dramas.ui.ThoughtBubbleView
import kotlin.math.sin

class ThoughtBubbleAnimator(
        private val view: ThoughtBubbleView,
        private val animType: Int
) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
                when (animType) {
                        0 -> { // flutuação
                                // Elapsed play time in seconds; at 2000 ms, time is 2.0 and the
                                // offset is density × -2.5 × sin(1.7).
                                view.time = animation.currentPlayTime.toFloat() / 1000f
                        view.translationY =
                                view.density * -2.5f * sin(view.time * 0.85f)
                        view.invalidate()
                }

                1 -> {
                        // The cast requires a Float-valued animator.
                        view.exitProgress = animation.animatedValue as Float
                        view.invalidate()
                }

                2 -> { // pulso de escala
                        // sin(v·π) goes 0 → 0.07 at v = 0.5 → 0, so scale peaks at 1.07.
                        val sc = sin((animation.animatedValue as Float) * 3.1415927f) * 0.07f
                        view.scaleX = 1f + sc
                        view.scaleY = 1f + sc
                }

                else -> view.onEnterUpdate(animation)
        }
}
}
