package unnamed

import shop.bragateam.dramas.net.Api

/**
 * Salva o progresso de um episódio no servidor e também marca o episódio
 * como "último assistido" do título. Tudo em 1 chamada:
 *
 *   - `ep:<epId>`  → "position|duration|updatedAt"
 *   - `last:<slug>` → "epId|updatedAt"
 *
 * Erro é engolido (`catch`).
 */
class ProgressSaveAction(
    private val epId: Int,
    private val position: Long,
    private val duration: Long,
    private val updatedAt: Long,
    private val slug: String,
) {
    suspend operator fun invoke() {
        try {
            // Both keys go in one "prog" map, e.g. epId 12, position 300, duration 600, updatedAt
            // 5 sends "ep:12" → "300|600|5" and "last:<slug>" → "12|5".
            Api.service.catProgSet(
                csrf = Api.csrf ?: "",
                body = Api.json(
                    mapOf(
                        "prog" to mapOf(
                            "ep:$epId" to "$position|$duration|$updatedAt",
                            "last:$slug" to "$epId|$updatedAt",
                        ),
                    ),
                ),
            )
        } catch (e: Exception) {
        }
    }
}
