/*
 * Marker interface that extends ItemBase and declares no members.
 */
package unnamed;

public interface ExtendedCallback extends ItemBase {
}
