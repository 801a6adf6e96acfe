/*
 * A List that also promises fast index access and can return a slice.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {
    IndexedList slice(int indices);
}
