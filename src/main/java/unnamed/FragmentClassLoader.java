/*
 * Turns fragment class names into Class objects, with a cache keyed first by class loader and then
 * by name. Each name goes through Class.forName once per loader. loadFragmentClassOrThrow wraps
 * lookup failures in ErrorException with a message that names the class. The cache is a static
 * shared map that nothing here clears.
 */
package unnamed;

public final class FragmentClassLoader {
    public static final ClassMap classCache = new ClassMap();
    public final androidx.fragment.app.s host;

    public FragmentClassLoader(androidx.fragment.app.s host) {
        this.host = host;
    }

    public static Class loadFragmentClass(ClassLoader classLoader, String str) throws ClassNotFoundException {
        ClassMap classMap = classCache;
        ClassMap classMap2 = (ClassMap) classMap.get(classLoader);
        if (classMap2 == null) {
            classMap2 = new ClassMap();
            classMap.put(classLoader, classMap2);
        }
        Class cls = (Class) classMap2.get(str);
        if (cls != null) {
            return cls;
        }
        // Passing false loads the class without running its static initialisers. The result is
        // cached only after a successful lookup, so a missing name is looked up again on each
        // call.
        Class<?> cls2 = Class.forName(str, false, classLoader);
        classMap2.put(str, cls2);
        return cls2;
    }

    public static Class loadFragmentClassOrThrow(ClassLoader classLoader, String str) {
        try {
            return loadFragmentClass(classLoader, str);
        } catch (ClassNotFoundException e) {
            throw new ErrorException(TextFormat.concat("Unable to instantiate fragment ", str, ": make sure class name exists"), e);
        } catch (ClassCastException e2) {
            throw new ErrorException(TextFormat.concat("Unable to instantiate fragment ", str, ": make sure class is a valid subclass of Fragment"), e2);
        }
    }
}
