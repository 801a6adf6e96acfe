/*
 * Map entry view over one slot of a CompactHashMap; it fixes the key and resolves the value
 * lazily. Reads and writes go to the map's delegate when there is one. Otherwise the cached array
 * index is revalidated through updateIndex before the value array is touched.
 */
package unnamed;

import java.util.Map;

public final class HashMapEntry extends AbstractMapEntry {
   public final Object key;
   public int index;
   public final CompactHashMap map;

   public HashMapEntry(CompactHashMap map, int index) {
      this.map = map;
      Object notFound = CompactHashMap.NOT_FOUND;
      this.key = map.requireKeys()[index];
      this.index = index;
   }

   // Re-resolves the index when the entry has moved since it was created.
   public final void updateIndex() {
      int current = this.index;
      // The cached index is stale if it is -1, is past the current size, or now holds a different
      // key; it is then looked up again, and -1 means the key is gone.
      if (current == -1 || current >= this.map.size() || !ObjectUtils.equal(this.key, this.map.requireKeys()[this.index])) {
         Object notFound = CompactHashMap.NOT_FOUND;
         this.index = this.map.indexOf(this.key);
      }

   }

   @Override
   public final Object getKey() {
      return this.key;
   }

   @Override
   public final Object getValue() {
      Map delegate = this.map.delegateOrNull();
      if (delegate != null) {
         return delegate.get(this.key);
      } else {
         this.updateIndex();
         int current = this.index;
         return current == -1 ? null : this.map.requireValues()[current];
      }
   }

   @Override
   public final Object setValue(Object value) {
      Map delegate = this.map.delegateOrNull();
      Object key = this.key;
      if (delegate != null) {
         return delegate.put(key, value);
      } else {
         this.updateIndex();
         int current = this.index;
         // When the key is gone, setting the value re-inserts it through put and returns null as
         // the old value.
         if (current == -1) {
            this.map.put(key, value);
            return null;
         } else {
            Object oldValue = this.map.requireValues()[current];
            this.map.requireValues()[this.index] = value;
            return oldValue;
         }
      }
   }
}
