/*
 * Sends a follow request for one creator and rolls back the shared follow state if it fails. A
 * thrown exception and a reply with ok other than 1 are handled the same way. In both cases
 * followState is set to false and the button is rebound from it. A reward in the reply is handled
 * whether or not the follow succeeded.
 */
package unnamed

import android.widget.TextView
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.net.CeoUser

/**
 * Segue um criador. Se não der certo, desmarca [followState] e atualiza [followView].
 */
class FollowUserJob(
    private val user: CeoUser,
    private val followState: Ref.BooleanRef,
    private val followView: TextView,
    private val context: android.content.Context,
    private val scope: androidx.lifecycle.LifecycleCoroutineScope,
) {
    suspend operator fun invoke() {
        // Any exception becomes null, so it takes the same rollback path as a refused reply.
        val resp = try {
            Api.service.follow(
                a = "follow",
                csrf = Api.csrf ?: "",
                body = Api.json(mapOf("uid" to user.uid)),
            )
        } catch (e: Exception) {
            null
        }
        // The state is only ever reset here; on success it is left as the caller had it.
        if (resp == null || resp.ok != 1) {
            followState.element = false
            FollowButtons.bind(followView, followState)
        }
        // A resposta pode trazer um prêmio: mostra-o e dispara [RefreshSessionJob].
        val reward = resp?.reward
        if (reward != null) {
            (context as? android.app.Activity)?.let { ProfileStyler.showRewardDialog(it, reward.days) }
            // Launched rather than awaited, so invoke returns without waiting for the refresh.
            scope.launch { refreshSessionJob() }
        }
    }
}
