/*
 * Layout params that carry a slot and a position for each child view.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ItemLayoutParams extends BaseLayoutParams {
    public int slot;
    public int position;

    public ItemLayoutParams(int i, int i2) {
        super(i, i2);
        // Only this constructor starts slot at -1. The other constructors leave it at Java's
        // default of 0.
        this.slot = -1;
        this.position = 0;
    }

    public ItemLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ItemLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public ItemLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
