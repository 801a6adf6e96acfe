package unnamed

import shop.bragateam.dramas.net.Api

suspend fun pushRegisterJob(token: String) {
    try {
        Api.service.push(
            "register",
            Api.csrf.orEmpty(),
            Api.json(mapOf("a" to "register", "token" to token, "platform" to "android")),
        )
    } catch (e: Exception) {
    }
}
