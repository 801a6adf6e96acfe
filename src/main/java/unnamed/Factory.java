/*
 * Single-method interface that builds an object from a ComponentContainer.
 */
package unnamed;

public interface Factory {
    Object create2(ComponentContainer container);
}
