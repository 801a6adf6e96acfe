/*
 * Supplier that returns the object held by its LazyValue, cast to Config, with one shared instance
 * exposed statically.
 */
package unnamed;

public final class SingletonHolder implements Supplier2 {
   public final LazyValue lazyValue = new LazyValue(new LazyInitializer());
   public static final SingletonHolder instance = new SingletonHolder();

   @Override
   public final Object get() {
      return (Config)this.lazyValue.instance;
   }
}
