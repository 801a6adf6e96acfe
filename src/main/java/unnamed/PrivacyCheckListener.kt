package unnamed

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.ui.GroupSettingsActivity

/** Privacy switch of the group settings: a user toggle sends the new privacy; changes made while binding the card are ignored. */
class PrivacyCheckListener(private val activity: GroupSettingsActivity, private val mode: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (activity.suppressPrivacyListener) return
        // Disabled until the request ends; groupPrivacyJob re-enables it and reverts on failure.
        button.isEnabled = false
        activity.lifecycleScope.launch { groupPrivacyJob(activity, isChecked, button as SwitchCompat) }
    }
}
