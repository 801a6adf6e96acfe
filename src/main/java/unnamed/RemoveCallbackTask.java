/*
 * Cancel handle that removes every pending post of the runnable from the dispatcher's handler; if
 * the runnable already ran or was never posted, cancel does nothing.
 */
package unnamed;

public final class RemoveCallbackTask implements CancelHandle {
    public final HandlerDispatcher dispatcher;
    public final Runnable runnable;

    public RemoveCallbackTask(HandlerDispatcher dispatcher, Runnable runnable) {
        this.dispatcher = dispatcher;
        this.runnable = runnable;
    }

    @Override
    public final void cancel() {
        this.dispatcher.handler.removeCallbacks(this.runnable);
    }
}
