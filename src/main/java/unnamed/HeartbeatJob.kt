package unnamed

import shop.bragateam.dramas.net.Api

/**
 * Envia um heartbeat ao servidor.
 *
 * Falhas são ignoradas silenciosamente.
 */
suspend fun heartbeatJob() {
    // Any exception is swallowed, so a failed heartbeat never reaches the caller.
    try {
        Api.service.heartbeat()
    } catch (_: Exception) {
        // Sem toast, sem log
    }
}
