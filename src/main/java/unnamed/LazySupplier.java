/*
 * Shared singleton whose get returns the value held by a LazyValue built around a new ConfigFlags
 * instance.
 */
package unnamed;

public final class LazySupplier implements Supplier2 {
    public final LazyValue provider;
    public static final LazySupplier INSTANCE;

    public LazySupplier() {
        ConfigFlags source = new ConfigFlags();
        this.provider = new LazyValue(source);
    }

    static {
        INSTANCE = new LazySupplier();
    }

    @Override
    public Object get() {
        return provider.value;
    }
}
