/*
 * Four constants, DEFAULT through UNDISPATCHED, with ordinals 0 to 3 in declaration order.
 */
package unnamed;

public enum og {

    DEFAULT,

    LAZY,

    ATOMIC,

    UNDISPATCHED
}
