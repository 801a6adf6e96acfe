/*
 * Fills ratio, mode, count and offset from a view's styled attributes. Each read uses the current
 * value as its default, so any attribute that is missing keeps its value.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class LayoutAttributes {
    public int count;
    public int mode;
    public float offset;
    public float ratio;

    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.LAYOUT);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == 1) {
                this.ratio = ta.getFloat(attr, this.ratio);
            } else if (attr == 0) {
                int modeOrdinal = ta.getInt(attr, this.mode);
                this.mode = modeOrdinal;
                // The raw integer is an index into Modes.values, which gives the stored mode. An
                // index outside that array throws.
                this.mode = Modes.values[modeOrdinal];
            } else if (attr == 4) {
                this.count = ta.getInt(attr, this.count);
            } else if (attr == 3) {
                this.offset = ta.getFloat(attr, this.offset);
            }
        }
        // recycle returns the TypedArray, so it must not be read after this line.
        ta.recycle();
    }
}
