/*
 * Joins the current group through the API in a lifecycle-bound coroutine, then toasts the outcome
 * and, on success, marks membership and reloads the group.
 */
package unnamed

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.GroupActivity

fun GroupActivity.joinGroup() {
        lifecycleScope.launch {
            // Any exception becomes a null response, so network failures show the generic failure
            // toast.
            val r = try { Api.service.groupJoin(csrf = Api.csrf.orEmpty(), body = Api.json(mapOf("g" to groupId))) } catch (e: Exception) { null }
            if (r != null && r.ok == 1) { Toast.makeText(this@joinGroup, "Você entrou no grupo! 🎉", Toast.LENGTH_SHORT).show(); isMember = true; loadGroup() }
            else Toast.makeText(this@joinGroup, r?.error ?: "Não deu pra entrar agora.", Toast.LENGTH_SHORT).show()
        }
    }
