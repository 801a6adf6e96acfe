/*
 * Lazily yields the elements of filter.b's iterator for which filter.c returns true. hasNext and
 * next share a three-state flag, so the lookahead runs at most once per element, and removal is
 * refused.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteringIterator implements Iterator, oA {
   public Object pendingValue;
   public final Kq filter;
   public final Iterator source;
   // -1: next element not looked up yet, 0: no more elements, 1: pendingValue holds the next element
   public int state;

   public FilteringIterator(Kq filter) {
      this.filter = filter;
      this.source = ((WR)filter.b).iterator();
      this.state = -1;
   }

   /**
    * Consumes non-matching elements from source for good; it stops on the first match, or sets
    * state 0 when source runs out.
    */
   public final void advance() {
      while (this.source.hasNext()) {
         Object candidate = this.source.next();
         Kq filter = this.filter;
         boolean matches = ((Boolean)filter.c.b(candidate));
         filter.getClass();
         if (matches) {
            this.pendingValue = candidate;
            this.state = 1;
            return;
         }
      }

      this.state = 0;
   }

   public final boolean hasNext() {
      if (this.state == -1) {
         this.advance();
      }

      return this.state == 1;
   }

   /**
    * Example: with source 1, 2, 3 and an even test, next returns 2; after that, hasNext skips 3,
    * sets state 0 and returns false.
    */
   public final Object next() {
      if (this.state == -1) {
         this.advance();
      }

      if (this.state == 0) {
         throw new NoSuchElementException();
      } else {
         Object value = this.pendingValue;
         this.pendingValue = null;
         this.state = -1;
         return value;
      }
   }

   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
