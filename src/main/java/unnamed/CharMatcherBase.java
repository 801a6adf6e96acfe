/*
 * Character predicate base: subclasses define matches, and both apply and indexIn are built on it.
 */
package unnamed;

public abstract class CharMatcherBase implements ValuePredicate {
    public abstract boolean matches(char ch);

    @Override
    public final boolean apply(Object obj) {
        return matches(((Character) obj).charValue());
    }

    /**
     * Returns the first index at or after start whose char matches, or -1; for "abc" matching 'c'
     * from 1 it returns 2.
     */
    public int indexIn(CharSequence charSequence, int start) {
        int length = charSequence.length();
        Xh.k(start, length);
        int i = start;
        while (i < length) {
            if (matches(charSequence.charAt(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }
}
