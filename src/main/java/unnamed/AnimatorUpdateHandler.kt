/*
 * Drives per-frame view updates for several custom views from one ValueAnimator listener, choosing
 * the behaviour by the integer type given at construction. Some cases push the animated fraction
 * into a view field, others derive time from the clock or the play time. Each case invalidates its
 * view so it redraws. The target must be the class that its type's branch casts to, or the cast
 * throws.
 */
package unnamed

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import shop.bragateam.dramas.ui.AnimatedBannerView
import shop.bragateam.dramas.ui.GlassButtonView
import shop.bragateam.dramas.ui.HostSealView
import shop.bragateam.dramas.ui.NeonFrameView
import shop.bragateam.dramas.ui.PulseDotView
import shop.bragateam.dramas.ui.VipIconView
import shop.bragateam.dramas.ui.WpSideGlowView

/**
 * The type picks the branch; values with no branch of their own, not just one code, fall to the
 * side-glow case.
 */
class AnimatorUpdateHandler(val target: Any, val type: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                (target as TextView).text = (animation.animatedValue as Int).toString()
            }
            1 -> {
                val banner = target as AnimatedBannerView
                val nowMs = SystemClock.uptimeMillis()
                // Elapsed seconds since the banner's start; for example, startTime 1000 and now
                // 3500 give 2.5.
                banner.time = (nowMs - banner.startTime) / 1000f
                // Preview mode redraws at most every 46 ms, otherwise every 30 ms; time still
                // advances each frame.
                val dueMs = (if (banner.previewMode) 46 else 30).toLong()
                // For example, a frameTime of 3480 at 3500 is 20 ms, under 30, so the frame is
                // skipped.
                if (nowMs - banner.frameTime >= dueMs) {
                    banner.frameTime = nowMs
                    banner.invalidate()
                }
            }
            5 -> {
                val glassButtonView = target as GlassButtonView
                glassButtonView.shineProgress = animation.animatedFraction
                glassButtonView.invalidate()
            }
            6 -> {
                val hostSealView = target as HostSealView
                hostSealView.phase = animation.animatedFraction
                hostSealView.invalidate()
            }
            7 -> {
                val neonFrameView = target as NeonFrameView
                neonFrameView.progress = animation.animatedFraction
                neonFrameView.invalidate()
            }
            8 -> {
                val pulseDotView = target as PulseDotView
                pulseDotView.pulseProgress = animation.animatedFraction
                pulseDotView.invalidate()
            }
            10 -> {
                val skeletonView = target as View
                // Only requests a redraw; the view computes its own state when drawing.
                skeletonView.invalidate()
            }
            12 -> {
                val vipIconView = target as VipIconView
                // Uses play time rather than fraction, so the phase keeps growing across repeats
                // in seconds.
                val phase = animation.currentPlayTime / 1000f
                vipIconView.phase = phase
                vipIconView.invalidate()
            }
            else -> {
                val sideGlow = target as WpSideGlowView
                val now = SystemClock.uptimeMillis()
                sideGlow.phase = (now - sideGlow.startTime) / 1000f
                // Caps redraws to about one per 33 ms while phase updates every frame.
                if (now - sideGlow.phaseStart >= 33) {
                    sideGlow.phaseStart = now
                    sideGlow.invalidate()
                }
            }
        }
    }
}
