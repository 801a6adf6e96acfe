/*
 * A node of a singly linked list that pairs a runnable with its executor. EMPTY, built by the
 * no-argument constructor, holds null for both.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutionNode {
    public static final ExecutionNode EMPTY = new ExecutionNode();
    public final Executor executor;
    public ExecutionNode next;
    public final Runnable runnable;

    public ExecutionNode() {
        this.runnable = null;
        this.executor = null;
    }

    public ExecutionNode(CallbackRunnable runnable, CallbackExecutor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }
}
