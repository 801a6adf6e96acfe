package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import shop.bragateam.dramas.ui.GroupSettingsActivity

/** Keeps an editor's "n/max" counter current and shows the save button once the text differs from the saved group. */
class NameCounterWatcher(
    private val max: Int,
    private val edit: EditText,
    private val counter: TextView,
    private val activity: GroupSettingsActivity,
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        GroupSettingsActivity.updateCharCounter(max, edit, counter, activity)
        activity.updateSaveButton()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
