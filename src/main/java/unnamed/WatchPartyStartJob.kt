package unnamed

import shop.bragateam.dramas.ui.WatchPartyActivity

/**
 * Entra (ou cria) a sala de Watch Party da atividade.
 */
suspend fun watchPartyStartJob(activity: WatchPartyActivity) {
    // Exceptions from joinOrCreateRoom are not caught here and reach the caller.
    WatchPartyActivity.joinOrCreateRoom(activity)
}
