/*
 * Immutable holder for one boolean flag that is fixed when the holder is constructed.
 */
package unnamed;

public final class BooleanHolder {

    public final boolean enabled;

    public BooleanHolder(final boolean enabled) {
    this.enabled = enabled;
}

}
