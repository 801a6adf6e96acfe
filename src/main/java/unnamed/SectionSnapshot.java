/*
 * Holds a section's info, entries, config and key as final references. The entries list is stored
 * as given, so changes the caller makes to it stay visible here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SectionSnapshot {
    public static final int NONE;
    public final SectionInfo info;
    public final List entries;
    public final SectionConfig config;
    public final String key;

    static {
        NONE = 0;
        Collections.unmodifiableList(new ArrayList(0));
    }

    public SectionSnapshot(
        SectionInfo info,
        List entries,
        SectionConfig config,
        String key
    ) {
        this.info = info;
        this.entries = entries;
        this.config = config;
        this.key = key;
    }
}
