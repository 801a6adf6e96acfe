package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

abstract class ResumableDispatchTask(
    @JvmField
    var resumeMode: Int,
) : CoroutineTaskBase(0L, DispatcherContext.defaultTaskContext) {
    public abstract val delegate: Continuation<Any?>

    public abstract fun takeState(): Any?

    public abstract fun cancelCompletedResult(takenState: Any?, cause: CancellationException)

    @Suppress("UNCHECKED_CAST")
    public open fun <T> getSuccessfulResult(state: Any?): T =
        state as T

    public open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? ResultWrapper)?.cause

    /**
     * Nothing is reported when both are null. When both are set, the finally exception is attached
     * to the primary as suppressed.
     */
    public fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception == null && finallyException == null) {
            return
        }
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = FatalCoroutineError(
            "Fatal exception in coroutines machinery for " + this +
                ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!,
        )
        handleCoroutineException(delegate.context, reason)
    }

    /**
     * Exceptions from resuming, including those from resumeWith, end up in the catch and are
     * reported as fatal.
     */
    public final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = delegate as DispatchedContinuation<Any?>
            val continuation = delegate.continuation
            val context = continuation.context
            val oldValue = updateThreadContext(context, delegate.value)
            // Only when thread context elements were installed does a completion need tracking.
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                updateUndispatchedCompletion(continuation, context, oldValue)
            } else {
                null
            }
            try {
                val state = takeState()
                val exception = getExceptionalResult(state)
                // Only cancellable modes look up the job, and only when the state is not already a
                // failure.
                val job = if (exception == null && resumeMode.isCancellableMode()) {
                    continuation.context[CoroutineJobKey]
                } else {
                    null
                }
                val result: Result<Any?>
                if (job != null && !job.isActive) {
                    // A cancelled job resumes the continuation with its cancellation cause.
                    val cause = job.cancellationException
                    cancelCompletedResult(state, cause)
                    result = Result.failure(cause)
                } else {
                    result = if (exception != null) {
                        Result.failure(exception)
                    } else {
                        Result.success(getSuccessfulResult(state))
                    }
                }
                continuation.resumeWith(result)
            } finally {
                // The context is restored unless an undispatched completion still needs it.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // Reading taskContext is wrapped so that a throw here is reported as the finally
            // exception.
            val result = runCatching { taskContext.javaClass }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }

}
