/*
 * Thread factory that gives every thread the same fixed name. Mode 0 raises each thread to maximum
 * priority. Any other mode leaves the priority Java assigns, which starts from the creating
 * thread's priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final int priorityMode;

    public NamedThreadFactory(String threadName, int priorityMode) {
        this.priorityMode = priorityMode;
        this.threadName = threadName;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (priorityMode) {
            case 0: {
                Thread thread = new Thread(runnable, this.threadName);
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            }
            default:
                return new Thread(runnable, this.threadName);
        }
    }
}
