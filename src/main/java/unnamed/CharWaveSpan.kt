package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Reveal span of one character of ThoughtBubbleView: at [progress] 0 the character is invisible
 * and sits lower, at 1 it is drawn normally. The view sets progress per frame and invalidates.
 */
class CharWaveSpan : CharacterStyle(), UpdateAppearance {
    var progress = 0f

    override fun updateDrawState(tp: TextPaint) {
        val p = progress.coerceIn(0f, 1f)
        tp.alpha = (tp.alpha * p).toInt()
        tp.baselineShift += ((1f - p) * tp.textSize * 0.35f).toInt()
    }
}
