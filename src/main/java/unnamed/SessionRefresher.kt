/*
 * Launches Session.refresh on the receiver scope without waiting for it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import shop.bragateam.dramas.net.Session

/** Re-resolve a sessão. */
fun CoroutineScope.refreshSession() {
    launch { Session.refresh() }
}
