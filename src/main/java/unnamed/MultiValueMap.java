/*
 * Abstract base for a map from keys to collections of values. Equality, hashing and string form
 * all delegate to asMap, so two instances with equal map views compare equal.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class MultiValueMap {

    public transient Set keySet;
    public transient Collection valueCollection;
    public transient Map asMapView;

    public abstract void clear();

    /**
     * Scans each key's value collection in turn, so the cost grows with the total number of
     * values, and an empty map returns false.
     */
    public boolean containsValue(Object value) {
        for (Collection values : (Collection<Collection>) asMap().values()) {
            if (values.contains(value)) {
                return true;
            }
        }
        return false;
    }

    public abstract Iterator entryIterator();

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof MultiValueMap) {
            MultiValueMap multiValueMap = (MultiValueMap)object;
            return this.asMap().equals(multiValueMap.asMap());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.asMap().hashCode();
    }

    public abstract int size();

    @Override
    final public String toString() {
        return this.asMap().toString();
    }

    public abstract Map asMap();
}
