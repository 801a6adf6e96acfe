package unnamed;

import shop.bragateam.dramas.net.BloggerResolver;
import shop.bragateam.dramas.net.DoramaEpResp;

/**
 * Coroutine body that returns BloggerResolver's result for the episode's src.
 */
public final class BloggerResolveJob extends CV implements vt {
    public final DoramaEpResp epResponse;

    public BloggerResolveJob(DoramaEpResp doramaEpResp, Jf continuation) {
        super(continuation);
        this.epResponse = doramaEpResp;
    }

    @Override
    public final Object a(Object scope, Object continuation) {
        // Each call builds a fresh job for the continuation and runs it with pZ.r as its result.
        return ((BloggerResolveJob) create(scope, (Jf) continuation)).invokeSuspend(pZ.r);
    }

    @Override
    public final Jf create(Object value, Jf continuation) {
        return new BloggerResolveJob(this.epResponse, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        vJ.U(result);
        return BloggerResolver.INSTANCE.resolve(this.epResponse.getSrc());
    }
}
