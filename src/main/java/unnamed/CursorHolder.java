package unnamed;

import android.database.Cursor;

/**
 * Holds a {@link Cursor} object.
 */
public final class CursorHolder {
    /**
     * Starts null until assigned; nothing in this class closes it.
     */
    public Cursor cursor;
}
