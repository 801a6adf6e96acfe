/*
 * Holds one shared ViewConfig, built once when the interface is initialised, with EntryTable(16).
 */
package unnamed;

public interface ConfigDefaults {
    ViewConfig defaultConfig = createDefaultConfig();

    static ViewConfig createDefaultConfig() {
        ViewConfig config = new ViewConfig();
        config.entries = new EntryTable(16);
        return config;
    }
}
