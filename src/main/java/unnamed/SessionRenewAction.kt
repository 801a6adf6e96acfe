package unnamed

import shop.bragateam.dramas.net.Session

/**
 * Atualiza a sessão do usuário chamando `Session.refresh()`.
 */
class SessionRenewAction {
    suspend operator fun invoke() {
        // Same call as SessionRefreshAction; failures propagate since nothing catches them.
        Session.refresh()
    }
}
