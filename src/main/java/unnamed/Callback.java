/*
 * A no-argument callback type that exposes one shared MultiDispatcher constant.
 */
package unnamed;

public interface Callback {
    MultiDispatcher EMPTY_POOL = new MultiDispatcher(8);

    void execute();
}
