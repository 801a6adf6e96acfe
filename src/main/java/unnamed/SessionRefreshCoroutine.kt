/*
 * Suspends while the shared Session state is refreshed; nothing else happens.
 */
package unnamed

import shop.bragateam.dramas.net.Session

suspend fun refreshSession() {
    Session.refresh()
}
