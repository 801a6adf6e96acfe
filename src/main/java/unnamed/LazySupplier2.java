/*
 * Process-wide singleton supplier: the constructor wraps a new ComponentFactory in a LazyValue,
 * and get returns that holder's value cast to Component.
 */
package unnamed;

public final class LazySupplier2 implements Supplier2 {
    public static final LazySupplier2 INSTANCE = new LazySupplier2();
    public final LazyValue provider;

    public LazySupplier2() {
        ComponentFactory factory = new ComponentFactory();
        this.provider = new LazyValue(factory);
    }

    @Override // unnamed.Supplier2
    public final Object get() {
        return (Component) this.provider.value;
    }
}
