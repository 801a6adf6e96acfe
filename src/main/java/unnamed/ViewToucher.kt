package unnamed

import shop.bragateam.dramas.net.Api

/** Chama touch para o slug. Fire-and-forget, ignora falhas silenciosamente. */
suspend fun touchSlug(slug: String) {
    // Exceptions are not passed on, so a failed touch looks like success to the caller.
    try {
        Api.service.touch(
            csrf = Api.csrf.orEmpty(),
            body = Api.json(mapOf("slug" to slug)),
        )
    } catch (e: Exception) {
    }
}
