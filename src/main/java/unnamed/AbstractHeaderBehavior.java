/*
 * Names an abstract subtype of HeaderBehaviorBase that adds no members of its own.
 */
package unnamed;

public abstract class AbstractHeaderBehavior extends HeaderBehaviorBase {
}
