package unnamed

import android.widget.TextView
import kotlin.jvm.internal.Ref

/** Look of a follow button for its state: "Seguindo" dimmed once followed, "Seguir" otherwise. */
object FollowButtons {
    @JvmStatic
    fun bind(button: TextView, following: Ref.BooleanRef) {
        button.text = if (following.element) "Seguindo" else "Seguir"
        button.alpha = if (following.element) 0.7f else 1f
    }
}
