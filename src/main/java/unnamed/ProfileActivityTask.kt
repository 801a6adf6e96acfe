/*
 * Runs AppUtils.checkForUpdate for the given MainActivity with true when invoked.
 */
package unnamed

import shop.bragateam.dramas.ui.MainActivity

class ProfileActivityTask(
    private val activity: MainActivity,
) {
    suspend operator fun invoke() {
        AppUtils.checkForUpdate(activity, true)
    }
}
