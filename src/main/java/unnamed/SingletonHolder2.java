/*
 * Shared supplier whose get returns the FlagSet held by a LazyValue wrapping the one
 * DefaultFlagSet made with the instance.
 */
package unnamed;

public final class SingletonHolder2 implements Supplier2 {
    public static final SingletonHolder2 INSTANCE = new SingletonHolder2();
    public final LazyValue supplier = new LazyValue(new DefaultFlagSet());

    @Override
    public final Object get() {
        return (FlagSet) this.supplier.value;
    }
}
