/*
 * Shared singleton whose get returns provider.value, held by a LazyValue built around a new
 * MeasurementFlags instance.
 */
package unnamed;

public final class SingletonSupplier implements Supplier2 {
    public final LazyValue provider;
    public static final SingletonSupplier INSTANCE;

    public SingletonSupplier() {
        MeasurementFlags flags = new MeasurementFlags();
        this.provider = new LazyValue(flags);
    }

    static {
        INSTANCE = new SingletonSupplier();
    }

    @Override
    public Object get() {
        return provider.value;
    }
}
