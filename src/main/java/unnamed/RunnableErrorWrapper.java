/*
 * Runs a task and reports its outcome to the ResultCallback2 held by owner. kind chooses whether a
 * failure propagates and whether success is reported.
 */
package unnamed;

public final class RunnableErrorWrapper implements Runnable {
    // 0: report a failure and rethrow it, 1: only report a failure, otherwise also report success
    public final int kind;
    public final Runnable task;
    public final CallbackHolder owner;

    public RunnableErrorWrapper(Runnable runnable, CallbackHolder holder, int kind) {
        this.kind = kind;
        owner = holder;
        task = runnable;
    }

    public final void run() {
        // Only Exception is caught, so Errors escape every branch unreported.
        switch (this.kind) {
            case 0:
            Runnable runnable = task;
            try {
                runnable.run();
                return;
            } catch (Exception e) {
                ((ResultCallback2) owner.callback).onError(e);
                // The error is reported before it is rethrown, so both the callback and the caller
                // see it.
                throw e;
            }
            case 1:
            Runnable runnable2 = task;
            try {
                runnable2.run();
                return;
            } catch (Exception e) {
                ((ResultCallback2) owner.callback).onError(e);
                return;
            }
            default:
            Runnable runnable3 = task;
            CallbackHolder holder = owner;
            try {
                runnable3.run();
                ((ResultCallback2) holder.callback).onSuccess(null);
                return;
            } catch (Exception e) {
                ((ResultCallback2) holder.callback).onError(e);
                return;
            }
        }
    }
}
