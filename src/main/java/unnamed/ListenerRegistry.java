/*
 * Keeps subscribers in a map keyed by event type, where each value is a concurrent map from
 * subscriber to the executor that runs it. Registration is synchronized on the registry, and
 * addListener always files entries under ColorResolver.class.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class ListenerRegistry implements SubscriberRegistry, EventPublisher {
    public final HashMap listenersByType;
    public ArrayDeque pendingQueue;
    public final Executor defaultExecutor;

    public ListenerRegistry() {
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        listenersByType = new HashMap<>();
        pendingQueue = new ArrayDeque<>();
        defaultExecutor = directExecutor;
    }

    public final synchronized void addListener(Executor executor, EventSubscriber subscriber) {
        // Calling getClass throws NullPointerException for a null executor before anything is
        // stored.
        executor.getClass();
        if (!this.listenersByType.containsKey(ColorResolver.class)) {
            this.listenersByType.put(ColorResolver.class, new ConcurrentHashMap<>());
        }
        ((ConcurrentHashMap) this.listenersByType.get(ColorResolver.class)).put(subscriber, executor);
    }
}
