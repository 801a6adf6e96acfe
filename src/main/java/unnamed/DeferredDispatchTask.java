/*
 * Runnable that delivers one deferred notification to a ContractHandler, passing the index and
 * periodId held in the ContractHolder. The action code picks the callback: 0 calls onLoaded, 1
 * onRemoved, 2 onRestored, and any other value onReleased. The holder's fields are read when run
 * executes, not when the task is built.
 */
package unnamed;

public final class DeferredDispatchTask implements Runnable {
    public final ContractHolder params;
    public final ContractHandler target;
    public final int action;

    public DeferredDispatchTask(ContractHolder contractHolder, ContractHandler contractHandler, int action) {
        this.action = action;
        this.params = contractHolder;
        this.target = contractHandler;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0 :
                this.target.onLoaded(this.params.index, this.params.periodId);
                return;
            case 1 :
                this.target.onRemoved(this.params.index, this.params.periodId);
                return;
            case 2 :
                this.target.onRestored(this.params.index, this.params.periodId);
                return;
            default :
                this.target.onReleased(this.params.index, this.params.periodId);
                return;
        }
    }
}
