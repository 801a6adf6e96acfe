/*
 * Runnable that calls perform on the wrapped PendingAction each time it runs, whatever kind was
 * given.
 */
package unnamed;

public final class DelegatingRunnable implements Runnable {
    public final PendingAction target;
    public final int kind;

    public DelegatingRunnable(PendingAction action, int kind) {
        this.kind = kind;
        this.target = action;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.target.perform();
                return;
            default:
                this.target.perform();
                return;
        }
    }
}
