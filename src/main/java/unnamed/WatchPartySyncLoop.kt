/*
 * Polls a watch-party room every two seconds until the scope is cancelled or the activity's room
 * becomes null. Each pass may save playback progress, then fetches and applies the room state and
 * pulls chat messages newer than chatSince. When host is true and isSys is false, it also pushes
 * the player position and play state. Each network step swallows its own exceptions, so a failure
 * skips that step without ending the loop.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import shop.bragateam.dramas.net.Api
import shop.bragateam.dramas.ui.WatchPartyActivity

class WatchPartySyncLoop(
    private val activity: WatchPartyActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Because counting starts at 0, progress is reported on the first pass and then on passes
        // 7, 14 and so on.
        var counter = 0
        while (true) {
            if (!scope.isActive) {
                return
            }
            val room = activity.room ?: return

            // Every seventh pass also reports the playback progress.
            if (counter % 7 == 0) {
                val slug = activity.slug
                if (slug != null) {
                    val player = activity.player
                    val duration = (player.duration / 1000L)
                    val positionSec = (player.currentPosition / 1000L).toInt()
                    // Both values are whole seconds, so a position under 1000 ms rounds to 0 and
                    // no progress is saved.
                    if (duration.toInt() > 0 && positionSec > 0) {
                        // The save runs in its own coroutine so a slow save does not hold up the
                        // polling pass.
                        activity.lifecycleScope.launch { saveProgressOnServer(slug, positionSec, duration.toInt()) }
                    }
                }
            }
            counter++

            try {
                val state = Api.service.wpState(room = room)
                if (state.ok == 1) {
                    WatchPartyActivity.applyState(activity, state)
                }
            } catch (e: Exception) {
            }

            try {
                val chatResponse = Api.service.wpChat(room = room, since = activity.chatSince)
                val msgs = chatResponse.msgs
                val iter = msgs.iterator()
                while (iter.hasNext()) {
                    WatchPartyActivity.addChatMessage(activity, iter.next())
                }
                val now = chatResponse.now
                if (now > 0L) {
                    // The cursor moves just past the server's time so the next poll asks only for
                    // later messages; a zero or negative time keeps the old cursor.
                    activity.chatSince = now + 1L
                }
            } catch (e: Exception) {
            }

            if (activity.host && !activity.isSys) {
                try {
                    val player2 = activity.player
                    val posSec = (player2.currentPosition / 1000).toInt()
                    Api.service.wpSync(
                        csrf = Api.csrf ?: "",
                        body = Api.json(
                            mapOf(
                                "room" to room,
                                "pos" to posSec,
                                "playing" to if (player2.playWhenReady) 1 else 0,
                            )
                        ),
                    )
                } catch (e: Exception) {
                }
            }

            // The delay can be cancelled, so cancelling the scope also ends the loop while it
            // waits here.
            delay(2000L)
        }
    }
}
