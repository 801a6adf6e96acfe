package unnamed;

/**
 * Provides access to the state of a component.
 */
public interface StateProvider {

    /**
     * Returns the component's current state as an int array.
     */
    int[] getState();

}
