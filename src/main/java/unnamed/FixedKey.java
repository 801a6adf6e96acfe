/*
 * Treats all FixedKey instances as equal, with one constant hash code, so any two act as the same
 * key.
 */
package unnamed;

public final class FixedKey {

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return Float.compare(0.0f, 0.0f) == 0;
    }

    @Override
    public int hashCode() {
        return 16337 + Float.floatToIntBits(0.0f);
    }
}
