/*
 * Runnable that applies one of two updates to a ProcessingOwner: mode 0 promotes pendingValue to
 * activeValue, and any other mode clears pendingValue.
 */
package unnamed;

public final class ResetRunnable implements Runnable {
    public final int mode;
    public final ProcessingOwner target;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // pendingValue is left in place, so the same value is held in both fields.
                this.target.activeValue = this.target.pendingValue;
                break;
            default:
                this.target.pendingValue = null;
                break;
        }
    }

    public ResetRunnable(ProcessingOwner processingOwner, int mode) {
        this.mode = mode;
        this.target = processingOwner;
    }
}
