/*
 * Writes the privacy value to the server as column col_privacy through the "privacy" data-write
 * call, in one suspending invoke.
 */
package unnamed

import shop.bragateam.dramas.net.Api

class PrivacySubmitTask(
    private val privacy: String,
) {
    suspend operator fun invoke() {
        // Failures, including cancellation, are passed on to the caller.
        try {
            // A null CSRF token is sent as an empty string.
            Api.service.dataWrite(
                "privacy", Api.csrf.orEmpty(),
                Api.json(
                    mapOf("col_privacy" to privacy)
                )
            )
        } catch (e: Exception) {
            throw e
        }
    }
}
