/*
 * Option entry with a name, an enabled flag and a read-only item list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class NamedListOption implements OptionEntry {
    public final String name;
    public final List items;
    public final boolean enabled;

    public NamedListOption(String name, List items, boolean enabled) {
        this.name = name;
        // The view shows later changes to the caller's list but rejects writes made through this
        // field.
        List unmodifiableList = Collections.unmodifiableList(items);
        this.items = unmodifiableList;
        this.enabled = enabled;
    }
}
