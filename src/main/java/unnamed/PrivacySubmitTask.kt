package unnamed

import shop.bragateam.dramas.net.Api

class PrivacySubmitTask(
    private val privacy: String,
) {
    suspend operator fun invoke() {
        // Failures are swallowed, so callers never learn whether the write succeeded.
        try {
            Api.service.dataWrite(
                "privacy", Api.csrf.orEmpty(),
                Api.json(
                    mapOf("col_privacy" to privacy)
                )
            )
        } catch (e: Exception) {
        }
    }
}
