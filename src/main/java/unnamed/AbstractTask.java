/*
 * Base for tasks: subclasses supply run, and onStart does nothing unless overridden.
 */
package unnamed;

public abstract class AbstractTask {
    public abstract void run();

    public void onStart() {
    }
}
