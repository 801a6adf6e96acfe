/*
 * Submits the social-link map and reports the outcome. When ok is 1, the links returned by the
 * server go to the callback. A toast then lists any rejected keys or confirms success.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import shop.bragateam.dramas.net.Api

class SocialsSaver(
    private val socials: HashMap<String, String>,
    private val cb: ItemClickAction,
    private val context: Context
) {
    suspend fun save() {
        val r = try {
            Api.service.setSocials(
                csrf = Api.csrf ?: "",
                body = Api.json(mapOf("socials" to socials))
            )
        } catch (_: Exception) {
            null
        }
        // r?.ok is null when the request threw, so network failures and responses other than 1
        // both reach the failure toast.
        if (r?.ok == 1) {
            cb.onSaved(r.socials)
            if (r.errors.isNotEmpty())
                Toast.makeText(
                    context,
                    "Alguns links não valeram: " + r.errors.keys.joinToString(),
                    Toast.LENGTH_LONG
                ).show()
            else Toast.makeText(context, "Redes salvas 🔗", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                context,
                "Não consegui salvar.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
