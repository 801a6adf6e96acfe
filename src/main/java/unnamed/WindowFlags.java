/*
 * Plain mutable holder of an x and y offset and two boolean flags.
 */
package unnamed;

public final class WindowFlags {
    public int offsetX;
    public int offsetY;
    public boolean isEnabled;
    public boolean isHorizontal;
}
