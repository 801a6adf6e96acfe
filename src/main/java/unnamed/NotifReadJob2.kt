package unnamed

import shop.bragateam.dramas.net.Api

suspend fun notifReadJob2() {
    // Any exception is swallowed; a failed request reports nothing.
    try {
        Api.service.notifRead(csrf = Api.csrf.orEmpty(), body = Api.json(emptyMap<String, String>()))
    } catch (e: Exception) {
    }
}
