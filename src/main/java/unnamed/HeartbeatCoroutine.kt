/*
 * Sends one heartbeat request and swallows any exception, so a failed call ends quietly.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import shop.bragateam.dramas.net.Api

class HeartbeatCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            Api.service.heartbeat()
        } catch (e: Exception) {
        }
    }
}
