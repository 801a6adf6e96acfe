/*
 * Declares no members beyond those it inherits.
 */
package unnamed;

public interface MarkerInterface extends Jf {}
