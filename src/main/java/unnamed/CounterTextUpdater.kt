/*
 * Animator listener that writes each animated integer frame into a TextView. The kind value picks
 * which formatter is used.
 */
package unnamed

import android.animation.ValueAnimator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

import shop.bragateam.dramas.ui.ProfileActivity
import shop.bragateam.dramas.ui.PublicProfileActivity

class CounterTextUpdater(
    @JvmField val textView: TextView,
    @JvmField val owner: AppCompatActivity,
    @JvmField val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 0) {
            // The cast requires an animator that produces Int values, such as one built with
            // ofInt; any other value type throws here.
            val value = animation.animatedValue as Int
            textView.text = ProfileActivity.formatCount(value)
            return
        }

        // Every kind other than 0 takes this path.
        val value = animation.animatedValue as Int
        textView.text = PublicProfileActivity.formatCompactCount(value)
    }
}
