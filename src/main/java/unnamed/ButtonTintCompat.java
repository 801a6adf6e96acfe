/*
 * Static helpers that read and write a CompoundButton's button tint list and tint mode. Each one
 * calls the button's own getter or setter directly, with no version check and no fallback path.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.widget.CompoundButton;

public abstract class ButtonTintCompat {
    public static ColorStateList getButtonTintList(final CompoundButton host) {
        return host.getButtonTintList();
    }

    public static PorterDuff.Mode getButtonTintMode(final CompoundButton host) {
        return host.getButtonTintMode();
    }

    public static void setButtonTintList(final CompoundButton host, final ColorStateList tint) {
        host.setButtonTintList(tint);
    }

    public static void setButtonTintMode(final CompoundButton host, final PorterDuff.Mode tintMode) {
        host.setButtonTintMode(tintMode);
    }
}
