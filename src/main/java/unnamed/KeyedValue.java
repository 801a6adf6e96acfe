/*
 * Holds a name and priority fixed at construction and a mutable extras map, which stays null when
 * built with the two-argument constructor.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class KeyedValue {
    public final String name;
    public Map extras;
    public final int priority;

    public KeyedValue(String name, int priority) {
        super();
        this.name = name;
        this.priority = priority;
    }
    public KeyedValue(String name, HashMap extras, int priority) {
        super();
        this.name = name;
        this.extras = extras;
        this.priority = priority;
    }
}
