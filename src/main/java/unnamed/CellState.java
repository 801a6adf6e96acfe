/*
 * Holds a mutable position together with a row count and a lock flag, both fixed by the
 * constructor.
 */
package unnamed;

public final class CellState {
    public final boolean isLocked;
    public final int rowCount;

    public int position;

    public CellState(int rowCount, int position, boolean isLocked) {
        this.position = position;
        this.isLocked = isLocked;
        this.rowCount = rowCount;
    }
}
