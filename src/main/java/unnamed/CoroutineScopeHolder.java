/*
 * Supplier that returns the context passed at construction; toString shows the same context.
 */
package unnamed;

public final class CoroutineScopeHolder implements Supplier {
    public final CoroutineContextBase context;
    public CoroutineScopeHolder(CoroutineContextBase context) {
        this.context = context;
    }

    @Override
    public final CoroutineContextBase get() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ")";
    }
}
