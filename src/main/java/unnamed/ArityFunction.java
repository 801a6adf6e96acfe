/*
 * Declares an ItemBase type that also reports an integer arity.
 */
package unnamed;

public interface ArityFunction extends ItemBase {
    int getArity();
}
