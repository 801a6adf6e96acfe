/*
 * Marker interface that adds no members to ItemBase, only a distinct type.
 */
package unnamed;

public interface BaseMarker extends ItemBase {
	
}
