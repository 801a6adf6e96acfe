package unnamed

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.Title

/**
 * "Toca" o título no servidor — endpoint `touch` da API. Erro é engolido.
 */
class TitleTouchAction(private val title: Title) {
    suspend operator fun invoke() {
        try {
            // Every Exception, coroutine cancellation included, is dropped; callers get no error.
            Api.service.touch(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("slug" to title.slug)))
        } catch (e: Exception) { }
    }
}
