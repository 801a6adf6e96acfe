/*
 * Wraps a Runnable with a time that goes to the superclass; run delegates to the task and toString
 * appends it.
 */
package unnamed;

public final class DelayedTask extends DelayedTask2 {
    public final Runnable mTask;

    public DelayedTask(Runnable runnable, long time) {
        super(time);
        this.mTask = runnable;
    }

    public final void run() {
        this.mTask.run();
    }

    public final String toString() {
        return super.toString() + this.mTask;
    }
}
