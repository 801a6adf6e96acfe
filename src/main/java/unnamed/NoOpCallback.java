package unnamed;

/**
 * Adds no members. Whatever Callback declares is used unchanged.
 */
public final class NoOpCallback implements Callback {
}
