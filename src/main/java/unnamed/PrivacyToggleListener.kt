package unnamed

import android.view.View
import android.widget.TextView
import kotlin.jvm.internal.Ref
import shop.bragateam.dramas.ui.GroupActivity

/** Open/closed options of the group dialog: mode 0 picks open, any other mode picks closed, then restyles both. */
class PrivacyToggleListener(
    private val privacy: Ref.BooleanRef,
    private val openOption: TextView,
    private val closedOption: TextView,
    private val hint: TextView,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        privacy.element = mode != 0
        GroupActivity.renderPrivacyToggle(openOption, privacy, closedOption, hint)
    }
}
