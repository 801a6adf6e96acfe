package unnamed

import shop.bragateam.dramas.ui.MainActivity

/**
 * Sends an integrity strike to the server (SecBanReporter) off the main thread. banned and strikes
 * are the values read from the "hs" preferences at launch; issues is the joined threat list.
 */
class StrikeReporter(
    private val banned: Boolean,
    private val strikes: Int,
    private val activity: MainActivity,
    private val issues: String,
) {
    /**
     * permanent asks for a permanent ban; SecBanReporter grants it only for a device already
     * banned or with two or more strikes.
     */
    fun report(permanent: Boolean) {
        Thread(SecBanReporter(permanent, banned, strikes, activity, issues), "hs-report").start()
    }
}
