/*
 * Static lookup table sized from the array TextFormat.ofCount(3) returns, with entry 0 set to 1
 * and every other entry 0.
 */
package unnamed;

public abstract class EnumSwitchMap {
    public static final int[] switchMap;

    static {
        int[] map = new int[TextFormat.ofCount(3).length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        switchMap = map;
    }
}
