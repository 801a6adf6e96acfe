/*
 * Immutable holder that bundles an executor, a releasable store, an upload scheduler and a sync
 * guard so they can be passed around as one value.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskDependencies {
    public final Releasable cacheStore;
    public final UploadScheduler clock;
    public final Executor executor;
    public final SyncGuard logger;

    public TaskDependencies(Executor executor, Releasable releasable, UploadScheduler scheduler, SyncGuard guard) {
        this.executor = executor;
        this.cacheStore = releasable;
        this.clock = scheduler;
        this.logger = guard;
    }
}
