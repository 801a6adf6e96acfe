package unnamed

import shop.bragateam.dramas.net.Api

class SendMessageTask(
    private val text: String,
    private val toUid: Int,
) {
    suspend operator fun invoke() {
        // Any exception is passed on, so the caller can tell when a send fails.
        try {
            Api.service.sendMsg(
                csrf = Api.csrf ?: "",
                body = Api.json(
                    mapOf(
                        "to_uid" to toUid,
                        "text" to text
                    )
                )
            )
        } catch (e: Exception) {
            throw e
        }
    }
}
