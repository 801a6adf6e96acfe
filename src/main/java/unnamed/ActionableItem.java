/*
 * Marker subtype of BaseItem that declares no members of its own.
 */
package unnamed;

public interface ActionableItem extends BaseItem {}
