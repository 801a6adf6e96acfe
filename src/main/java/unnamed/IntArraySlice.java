/*
 * A fixed-length List view over array positions start up to end, made without copying. Reads and
 * set go straight to the shared int array, so a change shows in every slice over it. Slice index i
 * maps to array[start + i], and subList builds a nested slice by adding start to both bounds.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArraySlice extends AbstractList implements RandomAccess, Serializable {
	public IntArraySlice(int start, int end, int[] array) {
		
		this.array = array;
		this.start = start;
		this.end = end;
		
	}

	@Override
	public List subList(int fromIndex, int toIndex) {
		Preconditions.l(fromIndex, toIndex, this.size());
		// An empty range returns the shared empty list rather than a slice. So each slice built
		// here holds at least one element, which isEmpty and toString rely on.
		if (fromIndex == toIndex) {
			return Collections.emptyList();

		} else {
			final IntArraySlice slice = new IntArraySlice(fromIndex + this.start, this.start + toIndex, this.array);

		return slice;
		}
	}

	@Override
	public boolean contains(Object o) {
		final boolean found;
		if ((o instanceof Integer) &&
			FutureAtomics.indexOf(this.array, (Integer)o, this.start, this.end) != -1) {
			found = true;

		} else {
			found = false;

		}

		return found;

	}

	@Override
	public boolean equals(Object Object) {
		if (Object == this) {
			return true;

		} else if (Object instanceof IntArraySlice) {
			final IntArraySlice other = (IntArraySlice)Object;
			final int size = this.size();
			if ((other.size() != size)) {
				return false;

			} else {
				int offset = 0;

				while ((offset < size)) {
					// Compares element by element over each slice's own range only, ignoring the
					// rest of both arrays.
					int i = array[this.start + offset];
					int j = other.array[other.start + offset];

					if (i != j) {
						return false;

					}
					++offset;

				}
				return true;

			}

		} else {
			return super.equals(Object);
		}
	}

	@Override
	public Object get(int index) {
		Preconditions.g(index, this.size());
		return this.array[this.start + index];
	}

	@Override
	public int hashCode() {
		int result = 1;
		for (int index = this.start; index < this.end; index++) {
			// Uses the same formula as List.hashCode, and an Integer's hash equals its value, so
			// the result matches equal lists of other types. For example, [1, 2] gives 1*31+1 =
			// 32, then 32*31+2 = 994.
			result = result * 31 + this.array[index];
		}
		return result;
	}

	@Override
	public int indexOf(Object o) {
		int index = -1;
		if ((o instanceof Integer)) {
			final int found = FutureAtomics.indexOf(this.array, (Integer)o, this.start, this.end);
			if ((found >= 0)) {
				// Turns the array position found back into a slice index.
				index = found - this.start;

			}

		}
		return index;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public int lastIndexOf(Object o) {
		int lastIndex = -1;
		if ((o instanceof Integer)) {
			int target = (Integer)o;
			for (int index = this.end - 1; index >= this.start; index--) {
				if ((this.array[index] == target)) {
					lastIndex = index - this.start;

					break;
				}
			}

		}
		return lastIndex;
	}

	@Override
	public Object set(int index, Object element) {
		// A null element fails on unboxing. The old value is returned boxed.
		Integer value = (Integer)element;
		Preconditions.g(index, this.size());
		final int position = this.start + index;
		final int i = this.array[position];
		this.array[position] = value.intValue();
		return Integer.valueOf(i);
	}

	@Override
	public int size() {
		return this.end - this.start;
	}

	@Override
	public String toString() {
		final StringBuilder se = new StringBuilder(this.size() * 5);
		se.append('[');
		se.append(this.array[this.start]);
		for (int index = this.start + 1; index < this.end; index++) {
			se.append(", ");
			se.append(this.array[index]);
		}
		se.append(']');
		return se.toString();
		
	}
	public final int[] array;
	public final int start;
	public final int end;
}
