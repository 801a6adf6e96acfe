package unnamed;

public final class ThreadQueueNode {
    public static final ThreadQueueNode SENTINEL = new ThreadQueueNode(0);
    public volatile ThreadQueueNode next;
    public volatile Thread owner;

    /**
     * Records the calling thread as this node's owner through the atomic helper.
     */
    public ThreadQueueNode() {
        FutureCore.atomicHelper.putThread(this, Thread.currentThread());
    }

    // Builds a node without registering the current thread.
    public ThreadQueueNode(int i) {
    }
}
