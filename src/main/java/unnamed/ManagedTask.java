/*
 * Base Runnable that records its creation times and runs execute only while the owning TaskRunner
 * is not stopped. A stopped owner, or an Exception thrown by execute, leads to onSkipped; the
 * exception is first reported to the owner.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Objects;

public abstract class ManagedTask implements Runnable {
    public final TaskRunner owner;
    public final boolean reportErrors;
    public final long creationTime;
    public final long startTime;

    public ManagedTask(TaskRunner owner, boolean reportErrors) {
        this.owner = owner;
        // Only checks that the owner has a clock; both timestamps come straight from System and
        // SystemClock.
        Objects.requireNonNull(owner.clock);
        this.creationTime = System.currentTimeMillis();
        Objects.requireNonNull(owner.clock);
        this.startTime = SystemClock.elapsedRealtime();
        this.reportErrors = reportErrors;
    }

    public abstract void execute();

    public void onSkipped() {
    }

    @Override
    public final void run() {
        if (this.owner.stopped) {
            onSkipped();
            return;
        }
        // Only Exception is caught, so an Error thrown by execute propagates out of run.
        try {
            execute();
        } catch (Exception e) {
            this.owner.reportError(e, false, this.reportErrors);
            onSkipped();
        }
    }
}
