/*
 * Sends the watch progress for a slug, converting milliseconds to whole seconds clamped at zero.
 * For example, 90500 ms becomes 90 and -1500 ms becomes 0.
 */
package unnamed

import shop.bragateam.dramas.net.Api

internal class WatchProgressSaver(
    private val slug: String,
    private val positionMs: Long,
    private val durationMs: Long
) {

    suspend fun save() {
        // falhas ao gravar o progresso sao ignoradas
        try {
            Api.service.dataWrite("prog", Api.csrf.orEmpty(),
                Api.json(mapOf("slug" to slug, "pos" to (positionMs / 1000).coerceAtLeast(0L),
                    "dur" to (durationMs / 1000).coerceAtLeast(0L))))
        } catch (e: Exception) {
        }
    }
}
