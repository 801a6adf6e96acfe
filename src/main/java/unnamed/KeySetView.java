/*
 * Presents the keys of a map whose values are collections as a set. contains, size, equals and
 * hashCode delegate to the map, while removing a key also empties its value collection and lowers
 * owner.u by that collection's size.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class KeySetView extends jS {
   public final ZG owner;
   public final Map map;

   public KeySetView(ZG owner, Map map) {
      super(0);
      this.owner = owner;
      if (map == null) {
         throw null;
      } else {
         this.map = (Map)map;
      }
   }

   public final void clear() {
      Iterator iterator = this.iterator();

      while(true) {
         I keyIterator = (I)iterator;
         if (!keyIterator.hasNext()) {
            return;
         }

         keyIterator.next();
         keyIterator.remove();
      }
   }

   public final boolean contains(Object key) {
      return this.map.containsKey(key);
   }

   public final boolean containsAll(Collection keys) {
      return this.map.keySet().containsAll(keys);
   }

   public final boolean equals(Object other) {
      boolean same = true;
      if (this != other) {
         if (!this.map.keySet().equals(other)) {
            same = false;
         }
      }

      return same;
   }

   public final int hashCode() {
      return this.map.keySet().hashCode();
   }

   public final boolean isEmpty() {
      return this.map.isEmpty();
   }

   public final Iterator iterator() {
      Iterator entries = this.map.entrySet().iterator();
      return new I(this, entries);
   }

   /**
    * Example: a key mapped to three values is removed, its collection is cleared and owner.u drops
    * by 3, returning true; an absent key returns false.
    */
   public final boolean remove(Object key) {
      Collection values = (Collection)this.map.remove(key);
      int removed;
      if (values != null) {
         removed = values.size();
         values.clear();
         this.owner.u -= removed;
      } else {
         removed = 0;
      }

      boolean changed;
      if (removed > 0) {
         changed = true;
      } else {
         changed = false;
      }

      return changed;
   }

   public final int size() {
      return this.map.size();
   }
}
