/*
 * Abstract subclass of MU that declares no members of its own.
 */
package unnamed;

public abstract class BaseTimeline extends MU {}
