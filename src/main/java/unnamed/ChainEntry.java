/*
 * Map entry holding a fixed key and value, with Next and Prev links so entries can be chained both
 * ways. Equality, hashing and text form use the key and the value, and the value can't be
 * replaced.
 */
package unnamed;

import java.util.Map;

public final class ChainEntry implements Map.Entry {
    public final Object Key;
    public final Object Value;
    public ChainEntry Next;
    public ChainEntry Prev;

    public ChainEntry(Object key, Object value) {
        this.Key = key;
        this.Value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Only another ChainEntry can compare equal; any other Map.Entry returns false here, even
        // with the same key and value.
        if (!(obj instanceof ChainEntry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        // Key and value are dereferenced, so both must be non-null for equals, hashCode and a
        // meaningful toString.
        if (!this.Key.equals(entry.getKey()) || !this.Value.equals(entry.getValue())) {
            return false;
        }
        return true;
    }

    @Override
    public final Object getKey() {
        return this.Key;
    }

    @Override
    public final Object getValue() {
        return this.Value;
    }

    @Override
    public final int hashCode() {
        // XOR of the two hashes, so swapping key and value gives the same hash.
        return this.Value.hashCode() ^ this.Key.hashCode();
    }

    @Override
    public final Object setValue(Object obj) {
        // Value is final, so setValue always throws instead of replacing it.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.Key + "=" + this.Value;
    }
}
