/*
 * Builds the item views of a dropdown so that the row whose text equals the owner's current text
 * is highlighted. updateColors derives two state lists from the owner's selectedRippleColor and
 * selectedItemColor and caches them in fields. getView uses those fields for every row. The
 * constructor calls updateColors once, so when the owner's colors change, updateColors must run
 * again before rows reflect them.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.WeakHashMap;

/**
 * Adapter for the items of a {@link DropdownTextView}. The item matching the view's current text
 * gets a background in the view's selected item color, wrapped in a ripple when a ripple color is
 * set.
 */
public final class TintedArrayAdapter extends ArrayAdapter {

    public final DropdownTextView owner;
    /**
     * Tint for the highlight drawable; it is null unless both a nonzero item color and a ripple
     * color are set.
     */
    public ColorStateList textColor;
    /**
     * Ripple colors; null whenever the owner has no selectedRippleColor.
     */
    public ColorStateList rippleColor;

    public TintedArrayAdapter(final DropdownTextView owner, Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.owner = owner;
        updateColors();
    }

    public void updateColors() {
        boolean dropDownBackgroundTintIsValid = owner.selectedRippleColor != null;
        if (!dropDownBackgroundTintIsValid) {
            rippleColor = null;
        } else {
            // Only the pressed state takes the owner's pressed ripple color; the empty set matches
            // every other state and maps to transparent.
            int[] disabledState = new int[]{android.R.attr.state_pressed};
            int[] defaultState = new int[]{};
            rippleColor =
                    new ColorStateList(
                            new int[][]{disabledState, defaultState},
                            new int[]{
                                    owner.selectedRippleColor.getColorForState(
                                            disabledState, Color.TRANSPARENT), Color.TRANSPARENT
                            });
        }
        // An item color of 0 counts as no color, so no tint is built without a nonzero color.
        boolean shouldApplyTextColor =
                owner.selectedItemColor != 0 && owner.selectedRippleColor != null;
        if (!shouldApplyTextColor) {
            textColor = null;
        } else {
            // A negated attribute requires that state to be absent, so both entries apply only
            // while the row is not pressed. ColorStateList uses the first matching set, so
            // selected wins over hovered.
            int[] selectedState = new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed};
            int[] hoveredState = new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed};
            int[] defaultState = new int[]{};
            int selectedColor =
                    owner.selectedRippleColor.getColorForState(selectedState, Color.TRANSPARENT);
            int hoveredColor = owner.selectedRippleColor.getColorForState(hoveredState, Color.TRANSPARENT);

            // Selected and hovered entries lay the ripple's state color over the item color with
            // compositeColors; every other state uses the item color itself.
            textColor =
                    new ColorStateList(
                            new int[][]{selectedState, hoveredState, defaultState},
                            new int[]{
                                    ColorBlend.compositeColors(selectedColor, owner.selectedItemColor),
                                    ColorBlend.compositeColors(hoveredColor, owner.selectedItemColor),
                                    owner.selectedItemColor
                            });
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super creates or reuses the row view, and only TextView rows get a background.
        View v = super.getView(position, convertView, parent);

        if (v instanceof TextView) {
            TextView dropDownView = (TextView) v;
            Drawable backgroundDrawable = null;
            // Rows are matched by full text equality, so duplicate entries equal to the current
            // text are all highlighted.
            boolean isAutoCompleteTextViewItem =
                    owner.getText().toString().contentEquals(dropDownView.getText());
            if (isAutoCompleteTextViewItem && owner.selectedItemColor != 0) {
                Drawable baseDrawable = new ColorDrawable(owner.selectedItemColor);
                // With a ripple color, the base color is tinted by the state list and wrapped so
                // that presses show the ripple over it; otherwise the plain color is used.
                if (rippleColor != null) {
                    DrawableTint.setTintList(baseDrawable, textColor);
                    backgroundDrawable = new RippleDrawable(rippleColor, baseDrawable, /* mask= */ null);
                } else {
                    backgroundDrawable = baseDrawable;
                }
            }
            WeakHashMap viewMap = ViewSupport.viewMap;
            // Rows that do not match get a null background, which clears any highlight left on a
            // reused view.
            dropDownView.setBackground(backgroundDrawable);
        }

        return v;
    }

}
