/*
 * Shows a single text child as an animated thought bubble, run by a four-state machine of hidden,
 * entering, shown and exiting. showMessage decides whether to show a message, only restyle it, or
 * queue it behind an exit animation, and finishHide runs the queued action once the exit ends.
 * While entering, per-character spans reveal the text, and the custom dispatchDraw passes grow two
 * small circles, fade and scale the body, and add effects for some themes. While shown, an endless
 * animator advances time to drive a breathing shadow and glow pulses. Drawing reuses one Paint and
 * two Paths, and show, animateOut and detach cancel all animators first.
 */
package shop.bragateam.dramas.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Shader
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.math.floor
import kotlin.math.sin
import unnamed.CharWaveSpan
import unnamed.ProfileStyler
import unnamed.ThoughtBubbleAnimator

/**
 * Expects its first child to be a TextView; without one, setTheme only stores the colour, show
 * stops early and dispatchDraw falls back to plain drawing.
 */
class ThoughtBubbleView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    /**
     * Pixels per dp, used to scale every offset and radius in dispatchDraw and its helpers.
     */
    val density = context.resources.displayMetrics.density

    /**
     * Overshoots past 1 before settling, so the circle radii briefly exceed their final size while
     * entering.
     */
    private val enterInterpolator = OvershootInterpolator(2.8f)
    /**
     * Milder overshoot, used only for the body scale-up from 0.78 to 1.
     */
    private val nudgeInterpolator = OvershootInterpolator(1.7f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()
    private val sparklePath = Path()

    private var state = State.HIDDEN
    /**
     * Work to run after the current exit ends; set by showMessage or animateOut and consumed once
     * by finishHide.
     */
    private var pendingAction: (() -> Unit)? = null
    /**
     * Trimmed message and theme joined by a bar, e.g. "hi|gold"; a real key always contains the
     * bar, so the empty reset value never matches.
     */
    private var lastKey: String = ""
    private var theme: String? = null
    /**
     * Colour of the shadow and glow gradients; setTheme rewrites it.
     */
    private var bgColor: Int = 0xFFF2A9C7.toInt()

    private var text: String = ""
    private var animProgress = 0f
    var exitProgress = 0f
    /**
     * Grows by 0.016 on each idle update and is never reset, so the shown-state pulses carry their
     * phase across messages.
     */
    var time = 0f

    /**
     * Holds spans only during an entry; clearSpans treats an empty list as nothing to undo.
     */
    private val charSpans = ArrayList<CharWaveSpan>()

    private var enterAnimator: ValueAnimator? = null
    private var exitAnimator: ValueAnimator? = null
    private var idleAnimator: ValueAnimator? = null
    private var extraAnimator: ValueAnimator? = null

    init {
        // Disabled so this view's drawing is not cut at its padding and the child may draw outside
        // its own bounds; the shadow reaches 9 dp past the child's sides.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Public entry point; a blank or null message hides, a repeated message only restyles, and a
     * new one waits for any exit to finish.
     */
    fun showMessage(message: String?, themeName: String?) {
        val trimmed = message?.trim() ?: ""
        if (trimmed.isEmpty()) {
            // Dropping the pending action and key means an exit already in progress ends with
            // nothing shown afterwards.
            pendingAction = null
            lastKey = ""
            when (state) {
                State.HIDDEN -> visibility = GONE
                // The running exit just finishes; its follow-up was cleared above.
                State.EXITING -> Unit
                else -> animateOut(null)
            }
            return
        }
        // e.g. "  hi " with no theme gives "hi|".
        val key = "$trimmed|${themeName.orEmpty()}"
        // A repeat of what is already entering or shown only refreshes colours; during an exit the
        // same key is queued again like a new message.
        if (key == lastKey && (state == State.SHOWN || state == State.ENTERING)) {
            setTheme(themeName)
            return
        }
        lastKey = key
        val action: () -> Unit = { show(trimmed, themeName) }
        when (state) {
            State.HIDDEN -> action()
            // Replaces any earlier queued message, so only the latest shows after the exit.
            State.EXITING -> pendingAction = action
            else -> animateOut(action)
        }
    }

    /**
     * Unknown or null names fall back to the same colour as the field's initial value; the child's
     * background and text colour are set from ProfileStyler for the same name.
     */
    fun setTheme(newTheme: String?) {
        theme = newTheme
        bgColor = when (newTheme) {
            "dark" -> 0xFF9FA8DA.toInt()
            "gold" -> 0xFFFFC94D.toInt()
            "rosa" -> 0xFFF48FB1.toInt()
            "oceano" -> 0xFF1DE9B6.toInt()
            "esmeralda" -> 0xFF00E676.toInt()
            "poente" -> 0xFFFF9E58.toInt()
            "vip_ouro" -> 0xFFFFD54F.toInt()
            "gelo" -> 0xFF40C4FF.toInt()
            "fogo" -> 0xFFFF6D00.toInt()
            "eletrico" -> 0xFFFFEA00.toInt()
            "galaxy" -> 0xFFB388FF.toInt()
            "arcoiris" -> 0xFFFF4081.toInt()
            "sakura" -> 0xFFF8BBD0.toInt()
            "coracao" -> 0xFFFF1744.toInt()
            "neon" -> 0xFFFF1744.toInt()
            else -> 0xFFF2A9C7.toInt()
        }
        getTv()?.setBackgroundResource(ProfileStyler.bubbleDrawable(newTheme))
        getTv()?.setTextColor(ProfileStyler.bubbleTextColor(newTheme))
    }

    private fun show(message: String, themeName: String?) {
        text = message
        setTheme(themeName)
        // Stops any exit or earlier entry; their end listeners see the cancel and do not change
        // state.
        cancelAnimators()
        // With no TextView child, state and visibility stay as they were.
        val tv = getTv() ?: return

        // One span per code point so characters can be revealed one after another.
        val spannable = SpannableString(text)
        charSpans.clear()
        var i = 0
        while (i < spannable.length) {
            val cs = CharWaveSpan()
            // Characters outside the basic plane take two chars, so a surrogate pair gets one span
            // covering both and never splits.
            val cc = Character.charCount(Character.codePointAt(spannable, i))
            spannable.setSpan(cs, i, i + cc, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            charSpans.add(cs)
            i += cc
        }
        tv.setText(spannable, TextView.BufferType.SPANNABLE)

        // Clears transforms so the new bubble starts untransformed.
        translationY = 0f
        scaleX = 1f
        scaleY = 1f

        visibility = VISIBLE

        // Detached views skip the entry: the bubble goes straight to SHOWN, and startIdleAnimation
        // returns early until onAttachedToWindow calls it again.
        if (!isAttachedToWindow) {
            state = State.SHOWN
            clearSpans()
            invalidate()
            startIdleAnimation()
            return
        }

        state = State.ENTERING
        animProgress = 0f

        // Linear 1050 ms after a 40 ms delay; dispatchDraw maps this progress through its own
        // windows and curves.
        enterAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1050
            interpolator = LinearInterpolator()
            startDelay = 40
            addUpdateListener(ThoughtBubbleAnimator(this@ThoughtBubbleView, 3))
            // The state check keeps a stale entry from flipping the view to SHOWN after something
            // else changed state.
            addListener(endListener { if (state == State.ENTERING) onEnterEnd() })
            start()
        }
    }

    /** One frame of the entry: reveals the characters and redraws the tail. */
    fun onEnterUpdate(it: ValueAnimator) {
                // Stored for dispatchDraw, which reads it on the invalidate below.
                animProgress = it.animatedValue as Float
                if (charSpans.isNotEmpty()) {
                    // The text reveal runs between 44% and 97% of the entry.
                    val spread = progressBetween(animProgress, 0.44f, 0.97f)
                    val total = charSpans.size.toFloat()
                    for (idx in charSpans.indices) {
                        // Each character ramps over four indices; with 10 characters at spread
                        // 0.5, local is (7 - idx) / 4, so idx 3 and below show fully, idx 5 half,
                        // idx 7 on not at all. At spread 1 the last gives (14 - 9) / 4 > 1, so all
                        // end revealed.
                        val local = ((total + 4f) * spread - idx) / 4f
                        charSpans[idx].progress = clamp(local, 0f, 1f)
                    }
                    getTv()?.invalidate()
                }
                invalidate()
    }

    /**
     * Reached only on a natural end while still entering; drops spans so the idle phase draws
     * plain text.
     */
    private fun onEnterEnd() {
        state = State.SHOWN
        clearSpans()
        invalidate()
        startIdleAnimation()
    }

    private fun clearSpans() {
        if (charSpans.isEmpty()) return
        charSpans.clear()
        // A plain String drops every span.
        getTv()?.text = text
    }

    /**
     * Queues next to run after the fade; when detached it hides and runs next at once.
     */
    private fun animateOut(next: (() -> Unit)?) {
        cancelAnimators()
        pendingAction = next
        if (!isAttachedToWindow) {
            finishHide()
            return
        }
        state = State.EXITING
        exitProgress = 0f
        // Text is drawn unspanned during the exit.
        clearSpans()
        exitAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 460
            interpolator = LinearInterpolator()
            addUpdateListener {
                exitProgress = it.animatedValue as Float
                invalidate()
            }
            // Only a natural end hides; a cancelled exit leaves state to whatever cancelled it.
            addListener(endListener { finishHide() })
            start()
        }
    }

    /**
     * Gone state with translation reset, then the queued action, if any.
     */
    private fun finishHide() {
        state = State.HIDDEN
        visibility = GONE
        translationY = 0f
        // Cleared before running, so a later finishHide cannot run the same action again.
        val next = pendingAction
        pendingAction = null
        next?.invoke()
    }

    /**
     * Starts only when SHOWN and attached, and never stacks a second idle animator.
     */
    private fun startIdleAnimation() {
        if (idleAnimator != null) return
        if (state != State.SHOWN || !isAttachedToWindow) return
        idleAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The duration and infinite repeat just keep updates coming; the animated value is
            // ignored and time advances by a fixed step per update.
            duration = 60_000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                time += 0.016f
                invalidate()
            }
            start()
        }
    }

    private fun cancelAnimators() {
        // Fields are cleared before cancelling so listeners see the animator as gone.
        val enter = enterAnimator; enterAnimator = null; enter?.cancel()
        val exit = exitAnimator; exitAnimator = null; exit?.cancel()
        val idle = idleAnimator; idleAnimator = null; idle?.cancel()
        val extra = extraAnimator; extraAnimator = null; extra?.cancel()
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel, so the flag limits onEnd to animations
     * that finish naturally.
     */
    private fun endListener(onEnd: () -> Unit): Animator.AnimatorListener = object : AnimatorListenerAdapter() {
        private var canceled = false

        override fun onAnimationCancel(animation: Animator) {
            canceled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            if (!canceled) onEnd()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the idle loop for a bubble shown while detached.
        if (state == State.SHOWN) startIdleAnimation()
    }

    /**
     * Animations cannot continue off-window, so transitions are settled in their final state.
     */
    override fun onDetachedFromWindow() {
        cancelAnimators()
        translationY = 0f
        scaleX = 1f
        scaleY = 1f
        when (state) {
            // An interrupted entry is completed instantly, text plain.
            State.ENTERING -> {
                state = State.SHOWN
                clearSpans()
            }
            // Hides now and runs any queued show, which, while detached, lands directly in SHOWN.
            State.EXITING -> finishHide()
            else -> Unit
        }
        super.onDetachedFromWindow()
    }

    /**
     * Only the first child is used; any other type counts as absent.
     */
    private fun getTv(): TextView? = getChildAt(0) as? TextView

    /**
     * Draws the child in several passes, clipped, scaled or faded, plus gradients for shadow,
     * glows and sparkles.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val tv = getTv() ?: run { super.dispatchDraw(canvas); return }
        // Before layout the child has no size, so the tail geometry below is skipped.
        if (tv.width <= 0) {
            super.dispatchDraw(canvas)
            return
        }

        // Anchors in pixels from the child's lower-left corner; at density 2 the tip circle is 60
        // px right of it and 26 px above its bottom.
        val left = tv.left.toFloat()
        val bottom = tv.bottom.toFloat()
        val tailTipX = left + 30f * density
        val tailTipY = bottom - 13f * density
        val tailMidX = left + 41.5f * density
        val tailMidY = bottom - 3.5f * density
        // Bottom of the body layer and the scale pivot height while entering or exiting; below it
        // the child shows only through the two circles.
        val tailPivotY = bottom - 18f * density

        when (state) {
            State.HIDDEN -> super.dispatchDraw(canvas)
            State.SHOWN -> {
                // Shadow alpha breathes between 0.055 and 0.145.
                val breatheShadow = 0.10f + sin(time * 1.5f) * 0.045f
                drawShadow(canvas, tv, tailPivotY, breatheShadow)

                super.dispatchDraw(canvas)

                // One pulse cycle spans 5.2 time units, about 325 idle updates.
                val cycle = 5.2f
                val phase = time / cycle
                val local = phase - floor(phase)
                // The first pulse is non-zero for local 0.045 to 0.155, the second for 0.155 to
                // 0.285, so the middle circle glows, then the tip.
                val first = bellCurve(local, 0.10f, 0.055f)
                val second = bellCurve(local, 0.22f, 0.065f)
                if (first > 0.02f) {
                    drawGlow(canvas, tailMidX, tailMidY, 3.5f * density * 2.6f, first * 0.35f)
                }
                if (second > 0.02f) {
                    drawGlow(canvas, tailTipX, tailTipY, 6f * density * 2.3f, second * 0.32f)
                }
            }
            State.ENTERING -> {
                val p = animProgress
                // Body and shadow wait until 32% of the entry; e.g. p 0.66 gives tailProgress 0.5.
                val tailProgress = progressBetween(p, 0.32f, 1.0f)

                val shadowFactor = progressBetween(tailProgress, 0f, 0.5f)
                val shadowWobble = 0.14f * shadowFactor
                // The fogo theme gets a 1.6 times stronger shadow.
                val shouldShake = theme == "fogo"
                drawShadow(canvas, tv, tailPivotY, if (shouldShake) shadowWobble * 1.6f else shadowWobble)

                // The middle circle grows and slides up 7 dp during the first 20%; the tip follows
                // from 13% to 36%, so the circles appear before the body.
                val tailMidGrow = enterInterpolator.getInterpolation(progressBetween(p, 0f, 0.2f))
                val tailMidDy = (1f - smoothStep(progressBetween(p, 0f, 0.2f))) * 7f * density
                drawClippedCircle(canvas, tailMidX, tailMidY, 2.4f * density + 3.5f * density, tailMidGrow, tailMidDy)

                val tailTipGrow = enterInterpolator.getInterpolation(progressBetween(p, 0.13f, 0.36f))
                val tailTipDy = (1f - smoothStep(progressBetween(p, 0.13f, 0.36f))) * 9f * density
                drawClippedCircle(canvas, tailTipX, tailTipY, 2.6f * density + 6f * density, tailTipGrow, tailTipDy)

                if (tailProgress > 0f) {
                    // Electric fades in over the first tenth so its flicker steps below stay
                    // visible.
                    val fadeEnd = if (theme == "eletrico") 0.10f else 0.34f
                    var alpha = progressBetween(tailProgress, 0f, fadeEnd)
                    var scale = 0.78f + 0.22f * nudgeInterpolator.getInterpolation(tailProgress)
                    var rotation = 0f
                    var dx = 0f
                    when (theme) {
                        "eletrico" -> {
                            // Hard alpha steps against tailProgress make the body blink twice
                            // before settling at full.
                            val flicker = when {
                                tailProgress < 0.10f -> 1f
                                tailProgress < 0.16f -> 0.12f
                                tailProgress < 0.24f -> 0.85f
                                tailProgress < 0.30f -> 0.20f
                                tailProgress < 0.34f -> 1f
                                tailProgress < 0.38f -> 0.45f
                                else -> 1f
                            }
                            alpha *= flicker
                        }
                        "oceano" -> rotation = sin(tailProgress * 11f) * (1f - tailProgress) * 2f
                        "fogo" -> {
                            // Wobble and sideways jitter fade to zero as the entry completes.
                            val burn = 1f - tailProgress
                            scale *= 1f + 0.018f * burn * sin(tailProgress * 46f)
                            dx = sin(tailProgress * 38f) * burn * 1.4f * density
                        }
                        "coracao" -> {
                            // Two bumps near 72% and 92% give a double beat to the scale.
                            val thump = bellCurve(tailProgress, 0.72f, 0.14f) +
                                bellCurve(tailProgress, 0.92f, 0.12f) * 0.8f
                            scale *= 1f + 0.055f * thump
                        }
                    }
                    // Pivot at the tip's x on the pivot line, so the body grows from above the
                    // tip.
                    drawScaledLayer(canvas, alpha, scale, rotation, dx, tailPivotY, tailTipX)
                }

                // Sparkles run only for PREMIUM_THEMES, in the last 45% of the entry, and vanish
                // at its end.
                if (theme in PREMIUM_THEMES) {
                    val sparkle = progressBetween(p, 0.55f, 1.0f)
                    if (sparkle > 0f && sparkle < 1f) {
                        val w = (tv.right - tv.left).toFloat()
                        val h = tailPivotY - tv.top
                        for (spec in SPARKLE_POINTS) {
                            // The stagger shifts each star's window; stagger 0.55 runs from 0.22
                            // to 0.82 of sparkle, brightest at sp 0.5.
                            val sp = progressBetween(sparkle, spec[2] * 0.4f, spec[2] * 0.4f + 0.6f)
                            val sparkleAlpha = sin(Math.PI.toFloat() * sp)
                            if (sparkleAlpha <= 0.04f) continue
                            val sx = tv.left + spec[0] * w
                            val sy = tv.top + spec[1] * h
                            // Arms grow from 60% to 100% of a base of 3.6 dp plus 1.6 dp times the
                            // stagger.
                            val sl = (sp * 0.4f + 0.6f) * ((spec[2] * 1.6f + 3.6f) * density)
                            drawGlow(canvas, sx, sy, sl * 2f, sparkleAlpha * 0.3f)
                            // Alpha in the top byte over white; drawGlow has already cleared the
                            // shader, so the star draws solid.
                            paint.color = (clamp(sparkleAlpha, 0f, 1f) * 255).toInt() shl 24 or 0xFFFFFF
                            // Four-pointed star made of curves bent towards the centre.
                            sparklePath.reset()
                            sparklePath.moveTo(sx, sy - sl)
                            sparklePath.quadTo(sx, sy, sx + sl, sy)
                            sparklePath.quadTo(sx, sy, sx, sy + sl)
                            sparklePath.quadTo(sx, sy, sx - sl, sy)
                            sparklePath.quadTo(sx, sy, sx, sy - sl)
                            sparklePath.close()
                            canvas.drawPath(sparklePath, paint)
                            // Restores full alpha for the next user of the shared paint.
                            paint.alpha = 255
                        }
                    }
                }
            }
            State.EXITING -> {
                val exit = exitProgress
                drawShadow(canvas, tv, tailPivotY, 0.1f * (1f - progressBetween(exit, 0f, 0.5f)))
                // Body fades and shrinks to 0.75 over the first 55%, then the tip circle from 40%
                // to 72%, then the middle one from 58% to 95%, each dropping as it shrinks.
                val scale = 0.75f + 0.25f * (1f - smoothStep(progressBetween(exit, 0f, 0.55f)))
                drawScaledLayer(canvas, 1f - smoothStep(progressBetween(exit, 0f, 0.55f)), scale, 0f, 0f, tailPivotY, tailTipX)
                val tipOut = 1f - smoothStep(progressBetween(exit, 0.40f, 0.72f))
                drawClippedCircle(canvas, tailTipX, tailTipY, 6f * density + 2.6f * density, tipOut, (1f - tipOut) * 6f * density)
                val midOut = 1f - smoothStep(progressBetween(exit, 0.58f, 0.95f))
                drawClippedCircle(canvas, tailMidX, tailMidY, 3.5f * density + 2.4f * density, midOut, (1f - midOut) * 5f * density)
            }
        }
    }

    /**
     * Radial fade from bgColor at the given alpha to fully transparent at radius; the shader is
     * cleared so later fills are solid.
     */
    private fun drawGlow(canvas: Canvas, cx: Float, cy: Float, radius: Float, alpha: Float) {
        val a = (clamp(alpha, 0f, 1f) * 255).toInt()
        paint.shader = RadialGradient(
            cx, cy, radius,
            (a shl 24) or (bgColor and 0xFFFFFF),
            bgColor and 0xFFFFFF,
            Shader.TileMode.CLAMP,
        )
        canvas.drawCircle(cx, cy, radius, paint)
        paint.shader = null
    }

    private fun drawShadow(canvas: Canvas, tv: TextView, bottom: Float, baseAlpha: Float) {
        // Near-invisible shadows are skipped.
        if (baseAlpha <= 0.015f) return
        val cx = (tv.left + tv.right) / 2f
        val cy = (tv.top + bottom) / 2f
        val rx = (tv.right - tv.left) / 2f + 9f * density
        val ry = (bottom - tv.top) / 2f + 8f * density
        if (rx <= 0f || ry <= 0f) return
        val a = (clamp(baseAlpha, 0f, 1f) * 255).toInt()

        canvas.save()
        canvas.translate(cx, cy)
        // Scaling y by ry / rx turns the circle of radius rx into an ellipse of rx by ry about the
        // centre.
        canvas.scale(1f, ry / rx)
        paint.shader = RadialGradient(
            0f, 0f, rx,
            (a shl 24) or (bgColor and 0xFFFFFF),
            bgColor and 0xFFFFFF,
            Shader.TileMode.CLAMP,
        )
        canvas.drawCircle(0f, 0f, rx, paint)
        paint.shader = null
        canvas.restore()
    }

    /**
     * Draws the child into an offscreen layer with the given alpha, then jitter, rotation about
     * the body centre, and scale about (pivotX, bottom).
     */
    private fun drawScaledLayer(
        canvas: Canvas, alpha: Float, scale: Float, rotation: Float, dx: Float, bottom: Float, pivotX: Float,
    ) {
        if (alpha <= 0.01f) return
        val tv = getTv() ?: return
        // Layer bounds stop at bottom, so nothing below the pivot line is drawn in this pass.
        val saved = canvas.saveLayerAlpha(0f, 0f, width.toFloat(), bottom, (clamp(alpha, 0f, 1f) * 255).toInt())
        if (dx != 0f) canvas.translate(dx, 0f)
        if (rotation != 0f) {
            canvas.rotate(rotation, (tv.left + tv.right) / 2f, (tv.top + bottom) / 2f)
        }
        canvas.scale(scale, scale, pivotX, bottom)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saved)
    }

    /**
     * Shows the child only inside a circle of radius scaled by progress, shifted down by dy;
     * nothing is drawn at 0.02 or less.
     */
    private fun drawClippedCircle(canvas: Canvas, cx: Float, cy: Float, radius: Float, progress: Float, dy: Float) {
        if (progress <= 0.02f) return
        canvas.save()
        canvas.translate(0f, dy)
        clipPath.reset()
        clipPath.addCircle(cx, cy, radius * progress, Path.Direction.CW)
        canvas.clipPath(clipPath)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    /**
     * HIDDEN means GONE; ENTERING and EXITING each have a live animator, SHOWN only the idle loop.
     */
    enum class State { HIDDEN, ENTERING, SHOWN, EXITING }

    companion object {
        private val PREMIUM_THEMES = setOf("galaxy", "gold", "vip_ouro", "gelo", "arcoiris")

        /**
         * Rows are x as a share of body width, y as a share of the height from top to pivot line,
         * and a stagger; y -0.10 puts one star above the top.
         */
        private val SPARKLE_POINTS = arrayOf(
            floatArrayOf(0.16f, 0.08f, 0.00f),
            floatArrayOf(0.88f, 0.16f, 0.55f),
            floatArrayOf(0.52f, -0.10f, 0.30f),
            floatArrayOf(0.95f, 0.70f, 0.15f),
            floatArrayOf(0.06f, 0.76f, 0.80f),
        )

        private fun clamp(value: Float, lo: Float, hi: Float): Float =
            if (value < lo) lo else if (value > hi) hi else value

        /**
         * Linear 0..1 between start and end, e.g. 0.7 between 0.44 and 0.97 gives about 0.49.
         */
        private fun progressBetween(value: Float, start: Float, end: Float): Float = clamp((value - start) / (end - start), 0f, 1f)

        /**
         * Cubic ease from 0 to 1 with flat ends, for t in 0..1.
         */
        private fun smoothStep(t: Float): Float = t * t * (3f - 2f * t)

        /**
         * Parabola peaking at 1 on center and zero beyond center plus or minus spread.
         */
        private fun bellCurve(t: Float, center: Float, spread: Float): Float {
            val x = (t - center) / spread
            return (1f - x * x).coerceAtLeast(0f)
        }
    }
}
