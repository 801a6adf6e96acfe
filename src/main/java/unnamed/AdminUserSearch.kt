/*
 * Looks up a user by id, sent as text under "q" with the admin token, and shows the card only when
 * the reply has ok 1 and a user; errors are silently dropped.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.AdminActivity

/** Busca um usuário pelo ID COMO STRING e mostra o card. */
fun AdminActivity.searchUser(id: Int) {
    lifecycleScope.launch {
        try {
            val resp = Api.service.adminFind(token = token, body = Api.json(mapOf("q" to id.toString())))
            val u = resp.user
            if (resp.ok == 1 && u != null) {
                showCard(u)
                binding.uName.post { revealName() }
            }
        } catch (e: Exception) {
        }
    }
}
