/*
 * Base for random-access lists that reject mutation, with all reads built on the subclass's size
 * and get. The indexed mutators declared here throw UnsupportedOperationException, and equals,
 * hashCode and the searches run by index. The factories pass elements through checkNoNulls, give
 * the shared EMPTY list for zero length, and otherwise wrap an array in EmptyMetadata. copyOf
 * reuses an existing immutable list unless it is a partial view.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableList extends ImmutableCollection implements List, RandomAccess {
    /**
     * A shared iterator that listIterator returns for every empty list.
     */
    public static final ReadOnlyListIterator EMPTY = new ReadOnlyListIterator(EmptyMetadata.EMPTY, 0);

    @Override
    public final ImmutableList asList() {
        return this;
    }

    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    public boolean contains(Object obj) {
        // Null is never reported as contained, because indexOf answers -1 for null.
        return indexOf(obj) >= 0;
    }

    @Override
    public int copyIntoArray(int i, Object[] objArr) {
        int size = size();
        for (int i2 = 0; i2 < size; i2++) {
            objArr[i + i2] = get(i2);
        }
        return i + size;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            List list = (List) obj;
            int size = size();
            if (size == list.size()) {
                // Random-access lists are compared by index. Other lists are walked with paired
                // iterators, and they are equal only if both iterators finish together.
                if (list instanceof RandomAccess) {
                    for (int i = 0; i < size; i++) {
                        if (!CertificateChainCleaner.equal(get(i), list.get(i))) {
                            return false;
                        }
                    }
                    return true;
                }
                Iterator it = iterator();
                Iterator it2 = list.iterator();
                while (it.hasNext()) {
                    if (!it2.hasNext() || !CertificateChainCleaner.equal(it.next(), it2.next())) {
                        return false;
                    }
                }
                return !it2.hasNext();
            }
        }
        return false;
    }

    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // Follows the List hashCode recipe: start at 1, then multiply by 31 and add each
            // element's hash, with int overflow wrapping. The double complement leaves the value
            // unchanged. For elements hashing 1 and 2, the result is (31+1)*31+2 = 994.
            i = ~(~((i * 31) + get(i2).hashCode()));
        }
        return i;
    }

    public int indexOf(Object obj) {
        // Null is answered with -1 without scanning.
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    public Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final AbstractReadOnlyList readOnlyIterator() {
        return listIterator(0);
    }

    public int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        // Scans from the end, so the highest matching index is returned.
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    public ListIterator listIterator() {
        return listIterator(0);
    }

    public final ReadOnlyListIterator listIterator(int i) {
        // The index is checked against size before the empty-list shortcut hands back EMPTY.
        Preconditions.checkPositionIndex(i, size());
        return isEmpty() ? EMPTY : new ReadOnlyListIterator(this, i);
    }

    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    public ImmutableList subList(int i, int i2) {
        Preconditions.checkPositionIndexes(i, i2, size());
        // i3 is the length of the sublist. A full-range request returns this list, and a
        // zero-length one returns the shared empty list, so only proper ranges create a view. For
        // example, subList(1, 4) on a size 5 list has length 3 and gives a view starting at 1.
        int i3 = i2 - i;
        if (i3 == size()) {
            return this;
        }
        if (i3 == 0) {
            return EmptyMetadata.EMPTY;
        }
        return new ImmutableSubList(this, i, i3);
    }

    public static ArrayBuilder builder() {
        return new ArrayBuilder(4);
    }

    public static EmptyMetadata asImmutableList(int i, Object[] objArr) {
        // Zero length maps to the shared EMPTY. Otherwise a new EmptyMetadata is built from the
        // count and the array.
        return i == 0 ? EmptyMetadata.EMPTY : new EmptyMetadata(i, objArr);
    }

    public static EmptyMetadata of() {
        return EmptyMetadata.EMPTY;
    }

    public static EmptyMetadata of(Long val, Long val2, Long val3, Long val4, Long val5) {
        Object[] objArr = {val, val2, val3, val4, val5};
        Intrinsics.checkNoNulls(5, objArr);
        return asImmutableList(5, objArr);
    }

    public static EmptyMetadata of(Object obj) {
        Object[] objArr = {obj};
        Intrinsics.checkNoNulls(1, objArr);
        return asImmutableList(1, objArr);
    }

    public static EmptyMetadata of(Object obj, Object obj2) {
        Object[] objArr = {obj, obj2};
        Intrinsics.checkNoNulls(2, objArr);
        return asImmutableList(2, objArr);
    }

    public static EmptyMetadata copyOfArray(Object[] objArr) {
        if (objArr.length == 0) {
            return EmptyMetadata.EMPTY;
        }
        // Cloning first means later writes to the caller's objArr do not reach the array the list
        // wraps.
        Object[] copy = (Object[]) objArr.clone();
        Intrinsics.checkNoNulls(copy.length, copy);
        return asImmutableList(copy.length, copy);
    }

    public static EmptyMetadata sortedCopyOf(ElementOrdering comparator, AbstractCollection abstractCollection) {
        // The getClass calls only make a null comparator or iterator throw NullPointerException
        // early.
        comparator.getClass();
        if (!(abstractCollection instanceof Collection)) {
            Iterator it = abstractCollection.iterator();
            ArrayList arrayList = new ArrayList();
            it.getClass();
            while (it.hasNext()) {
                arrayList.add(it.next());
            }
            abstractCollection = arrayList;
        }
        Object[] array = abstractCollection.toArray();
        Intrinsics.checkNoNulls(array.length, array);
        // toArray gives a new array, which is sorted in place, so the source collection's order is
        // untouched.
        Arrays.sort(array, comparator);
        return asImmutableList(array.length, array);
    }

    public static ImmutableList copyOf(Collection collection) {
        if (collection instanceof ImmutableCollection) {
            ImmutableList list = ((ImmutableCollection) collection).asList();
            // A partial view is copied into a fresh array. A full immutable list is returned as
            // is, without copying.
            if (list.isPartialView()) {
                Object[] array = list.toArray(ImmutableCollection.EMPTY_ARRAY);
                return asImmutableList(array.length, array);
            }
            return list;
        }
        // Other collections are snapshotted through toArray, so later changes to the source are
        // not seen.
        Object[] array2 = collection.toArray();
        Intrinsics.checkNoNulls(array2.length, array2);
        return asImmutableList(array2.length, array2);
    }
}
