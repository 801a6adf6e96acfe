/*
 * Single-method contract that turns any input object into a Task.
 */
package unnamed;

public interface Resolver {

    Task resolve(Object input);

}
