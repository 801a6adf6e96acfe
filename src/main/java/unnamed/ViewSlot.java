/*
 * Mutable record of an sO holder with its flags, position, offset and length.
 */
package unnamed;

public final class ViewSlot {
        public int flags;
        public sO holder;
        public int length;
        public int offset;
        public int position;
    }
