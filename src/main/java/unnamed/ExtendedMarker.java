/*
 * Marker type that declares no members beyond those of ItemBase.
 */
package unnamed;

public interface ExtendedMarker extends ItemBase {
}
