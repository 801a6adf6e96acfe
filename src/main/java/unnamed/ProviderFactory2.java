/*
 * Supplies a SourceFactory in one of three ways, chosen by kind. It can build a fresh instance of
 * the stored class through its public no-argument constructor. It can also return the stored
 * factory itself, or read the factory field of a stored holder.
 */
package unnamed;

public final class ProviderFactory2 implements Supplier2 {
    public final Object source;
    public final int kind;

    public ProviderFactory2(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                Class cls = (Class) this.source;
                try {
                    return (SourceFactory) cls.getConstructor(new Class[0]).newInstance(new Object[0]);
                } catch (Exception e) {
                    // Any reflection failure, including a missing public no-argument constructor,
                    // is rethrown unchecked as IllegalStateException.
                    throw new IllegalStateException(e);
                }
            case 1:
                return (SourceFactory) this.source;
            default:
                return ((SourceFactoryHolder) this.source).factory;
        }
    }
}
