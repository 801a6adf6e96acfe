/*
 * Coroutine body that resolves an episode's source through BloggerResolver. invokeSuspend returns
 * what resolve gives for epResponse.getSrc().
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import shop.bragateam.dramas.net.BloggerResolver;
import shop.bragateam.dramas.net.DoramaEpResp;

public final class BloggerResolveJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DoramaEpResp epResponse;

    public BloggerResolveJob(DoramaEpResp doramaEpResp, Continuation<Object> continuation) {
        super(2, continuation);
        this.epResponse = doramaEpResp;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call builds a fresh job for the continuation and runs it with Unit as its result.
        return ((BloggerResolveJob) (Object) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope value is ignored; only the episode response carries over to the new job.
        return (Continuation<Unit>) (Continuation<?>) new BloggerResolveJob(this.epResponse, (Continuation<Object>) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumed result is rethrown here, before any resolving starts.
        ResultKt.throwOnFailure(result);
        return BloggerResolver.INSTANCE.resolve(this.epResponse.getSrc());
    }
}
