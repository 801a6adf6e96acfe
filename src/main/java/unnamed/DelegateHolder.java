/*
 * Wraps one AppContext reference, fixed at construction.
 */
package unnamed;

public final class DelegateHolder {
    public final AppContext delegate;

    public DelegateHolder(AppContext appContext) {
        this.delegate = appContext;
    }
}
