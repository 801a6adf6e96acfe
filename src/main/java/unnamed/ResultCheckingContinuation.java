/*
 * A continuation step that rethrows a failed result through throwOnFailure and otherwise returns
 * the result unchanged.
 */
package unnamed;

public final class ResultCheckingContinuation extends ContinuationImpl {
    public ResultCheckingContinuation(Continuation continuation, CoroutineContextBase coroutineContextBase) {
        super(continuation, coroutineContextBase);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        return obj;
    }
}
