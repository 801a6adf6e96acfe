/*
 * Runs the app update check for the main screen, passing false.
 */
package unnamed

import shop.bragateam.dramas.ui.MainActivity

suspend fun mainRefresh(activity: MainActivity) {
    AppUtils.checkForUpdate(activity, false)
}
