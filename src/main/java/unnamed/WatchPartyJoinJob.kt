/*
 * Joins a watch party by loading the media for the state's slug.
 */
package unnamed

import shop.bragateam.dramas.net.WatchState
import shop.bragateam.dramas.ui.WatchPartyActivity

internal suspend fun WatchPartyActivity.runWatchPartyJoin(state: WatchState) {
        loadMedia(state.slug)
    }
