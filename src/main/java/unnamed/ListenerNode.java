/*
 * A singly linked node that pairs a runnable with an executor. EMPTY carries neither, and next
 * stays mutable for linking.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ListenerNode {

    public static final ListenerNode EMPTY = new ListenerNode(null, null);
    public final Runnable runnable;
    public final Executor executor;
    public ListenerNode next;

    public ListenerNode(ListenerRunnable runnable, ListenerExecutor executor) {
        this.runnable = runnable;
        this.executor = executor;
    }

}
