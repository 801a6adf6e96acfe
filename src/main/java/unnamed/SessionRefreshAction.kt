package unnamed

import shop.bragateam.dramas.net.Session

/**
 * Atualiza a sessão do usuário chamando `Session.refresh()`.
 */
class SessionRefreshAction {
    suspend operator fun invoke() {
        // Not wrapped in try, so refresh failures propagate to the caller.
        Session.refresh()
    }
}
