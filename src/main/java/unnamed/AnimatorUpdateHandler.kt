package unnamed

import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import shop.bragateam.dramas.ui.AnimatedBannerView
import shop.bragateam.dramas.ui.GlassButtonView
import shop.bragateam.dramas.ui.HostSealView
import shop.bragateam.dramas.ui.NeonFrameView
import shop.bragateam.dramas.ui.PulseDotView
import shop.bragateam.dramas.ui.RotatingNameRingView
import shop.bragateam.dramas.ui.SkeletonView
import shop.bragateam.dramas.ui.VipIconView
import shop.bragateam.dramas.ui.WpSideGlowView

/**
 * type picks both the expected class of target and how it is updated; a target of the wrong class
 * throws ClassCastException.
 */
class AnimatorUpdateHandler(val target: Any, val type: Int) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Always selects type 11; view is not used.
     */
    constructor(holder: FirebaseMessagingHolder, view: View) : this(holder, 11)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                (target as TextView).text = (animation.animatedValue as Int).toString()
            }
            1 -> {
                val banner = target as AnimatedBannerView
                val nowMs = SystemClock.uptimeMillis()
                // Elapsed seconds since startTime, e.g. 2500 ms gives 2.5; updated every frame
                // even when no redraw follows.
                banner.time = (nowMs - banner.startTime) / 1000f
                // Throttles redraws to one per 46 ms in preview mode, 30 ms otherwise.
                val dueMs = (if (banner.previewMode) 46 else 30).toLong()
                if (nowMs - banner.frameTime >= dueMs) {
                    banner.frameTime = nowMs
                    banner.invalidate()
                }
            }
            2 -> {
                val reveal = target as RevealView
                reveal.value = animation.animatedValue as Float
                reveal.invalidate(reveal.bounds)
            }
            3 -> {
                val animatedFraction = animation.animatedFraction
                // Only the alpha varies with the animated fraction; the base color stays fixed.
                val scrimColor = ColorMath.setAlpha(-1728053248, Interpolation.lerp(ScrimColors.START, animatedFraction, 0))
                (target as DrawerLayout).setScrimColor(scrimColor)
            }
            4 -> {
                val fadeTarget = target as FadeTarget
                fadeTarget.view.alpha = animation.animatedValue as Float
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
            9 -> {
                val ringView = target as RotatingNameRingView
                ringView.angle = animation.animatedValue as Float
                ringView.invalidate()
            }
            10 -> {
                val skeletonView = target as SkeletonView
                // The animated value is ignored; each frame only forces a redraw.
                skeletonView.invalidate()
            }
            11 -> {
                // holder must be a WebSearchEngineAdapter.EngineHolder. The parent of its child
                // view is redrawn, not the child itself.
                val parent = ((target as FirebaseMessagingHolder).holder as WebSearchEngineAdapter.EngineHolder).childView.parent as View
                parent.invalidate()
            }
            12 -> {
                val vipIconView = target as VipIconView
                // Uses play time rather than the fraction, so phase keeps growing, e.g. 1500 ms
                // gives 1.5.
                val phase = animation.currentPlayTime / 1000f
                vipIconView.phase = phase
                vipIconView.invalidate()
            }
            else -> {
                // Any type other than 0 to 12 lands here.
                val sideGlow = target as WpSideGlowView
                val now = SystemClock.uptimeMillis()
                sideGlow.phase = (now - sideGlow.startTime) / 1000f
                // At most one redraw per 33 ms, while phase still advances every frame.
                if (now - sideGlow.phaseStart >= 33) {
                    sideGlow.phaseStart = now
                    sideGlow.invalidate()
                }
            }
        }
    }
}
