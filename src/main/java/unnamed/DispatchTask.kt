package unnamed

import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

class DispatchTask(
    private val target: Any,
    private val payload: Any?,
    private val code: Int,
    private val kind: Int,
) : Runnable {
    /**
     * Same fields as the primary constructor, with code taken before payload.
     */
    constructor(target: Any, code: Int, payload: Any?, kind: Int) : this(target, payload, code, kind)

    override fun run() {
        // The kind decides how target and payload are cast; a mismatched pair throws
        // ClassCastException.
        when (kind) {
            // ActivityResultRegistry.dispatchResult.
            0 -> {
                val registry = target as ResultRegistry
                val output = (payload as RegistryEntryValue).value
                // A request code with no key is dropped silently.
                val key = registry.requestCodeToKey[code] ?: return
                val callback = registry.callbacks[key]?.callback ?: run {
                    // No callback registered yet: keep the result for later.
                    registry.pendingKeys.remove(key)
                    // The result is parked under its key until a callback appears.
                    registry.pendingResults[key] = output
                    return
                }
                // Removing the key first ensures a launched request delivers its result at most
                // once.
                if (registry.launched.remove(key)) {
                    callback.onActivityResult(output)
                }
            }

            // Reports a failed IntentSender launch as a cancelled result.
            1 -> {
                val registry = target as ResultRegistry
                val exception = payload as IntentSender.SendIntentException
                val request = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                // Result code 0 marks the launch as cancelled; the exception travels in the extra.
                registry.launch(code, 0, request)
            }

            2 -> {
                val dispatcher = (target as DispatcherHolder).dispatcher
                dispatcher.deliver(code, payload as Serializable)
            }

            3 -> {
                val holder = target as ContractHolder
                val handler = payload as ContractHandler
                handler.handle(holder.contract, holder.input, code)
            }

            // Notifies every record that is not cancelled yet.
            4 -> {
                // Iteration runs over a snapshot, so records added during the loop are not
                // visited.
                val callbacks = target as CopyOnWriteArraySet<CallbackRecord>
                for (record in callbacks) {
                    if (!record.cancelled) {
                        // With code -1 the listener is skipped, but the record is still marked
                        // consumed and its value passed on.
                        if (code != -1) {
                            record.listener.onCancelled(code)
                        }
                        record.consumed = true
                        val value = record.value
                        (payload as ResultConsumer).consume(value)
                    }
                }
            }

            else -> {
                val registry = (target as OwnerHolder).state as StateHolder
                val state = registry.playerState as PlayerState
                val update = payload as Pair<Int, ContextValue>
                state.update(update.first, update.second, code)
            }
        }
    }
}
