/*
 * Runs DataSourceHolder.create once when the class loads, and hands the given holder to
 * InitializerBase.
 */
package unnamed;

public final class AppInitializer extends InitializerBase {
    static {
        new DataSourceHolder().create();
    }

    public AppInitializer(DataSourceHolder holder) {
        super(holder);
    }

}
