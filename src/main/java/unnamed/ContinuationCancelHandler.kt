/*
 * Cancels a continuation when its parent job is cancelled, always using the parent's cancellation
 * exception as the cause.
 */
package unnamed

class ContinuationCancelHandler(@JvmField val continuation: CancellableContinuation<*>) : CancelHandler() {
    override fun onCancel(cause: Throwable?) {
        val parentCause = parentJob().cancellationException()
        if (continuation.isReusable()) {
            val dispatched = continuation.delegate as DispatchedContinuation<*>
            val state = DispatchedContinuation.reusableState
            // A reusable continuation's shared state is changed by compare-and-set, retrying
            // whenever another thread changed it first; a stored Throwable means cancellation is
            // already recorded, so nothing more is done.
            while (true) {
                val current = state.get(dispatched)
                if (current == CLAIMED_MARKER) {
                    // A claimed continuation takes the cause and cancels later.
                    if (state.compareAndSet(dispatched, CLAIMED_MARKER, parentCause)) return
                    continue
                }
                if (current is Throwable) return
                if (state.compareAndSet(dispatched, current, null)) break
            }
        }
        continuation.cancel(parentCause)
        if (!continuation.isReusable()) {
            val handleField = CancellableContinuation.parentHandle
            val handle = handleField.get(continuation) as DisposableHandle?
            if (handle != null) {
                handle.dispose()
                handleField.set(continuation, DisposedHandle)
            }
        }
    }
}
