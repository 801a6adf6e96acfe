/*
 * Guards the base pool's acquire and release with one shared lock object, so concurrent calls to
 * these two methods run one at a time.
 */
package unnamed;

/**
 * Pool with simple synchronized access.
 */
public final class SynchronizedPool extends ObjectPool {

    public final Object lock = new Object();

    public SynchronizedPool(final int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(final Object instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }

}
