/*
 * A ConstraintLayout helper view that can push its own visibility and elevation onto each view it
 * references. init reads two flags from the styled attributes. onAttachedToWindow applies them
 * once the parent ConstraintLayout is known. setVisibility and setElevation re-run the base
 * applyLayoutFeatures whenever either value changes. Subclasses supply applyToLayout.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Copies this helper's visibility and elevation to the views it references.
 */
public abstract class ElevationVisibilityHelper extends ConstraintHelperBase {

    /**
     * Set by init only when the styleable attribute at index 6 appears in the XML.
     */
    public boolean applyVisibility;

    /**
     * Set by init only when the styleable attribute at index 22 appears in the XML.
     */
    public boolean applyElevation;

    public abstract void applyToLayout(VirtualLayoutWidget layout, int id1, int id2);


    @Override
    public final void applyLayoutFeaturesInConstraintSet(ConstraintLayout layout) {
        // Delegates to the base applyLayoutFeatures, the same path the two setters use.
        applyLayoutFeatures(layout);
    }

    /**
     * @param attrs the attribute array
     */
    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        if (attrs != null) {
            // getIndexCount and getIndex walk only the attributes actually present, so each flag
            // stays false unless its attribute is written. The recycle call returns the array and
            // must come after the loop.
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.LAYOUT_ATTRS);
            final int N = a.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case 6:
                        applyVisibility = true;
                        break;
                    case 22:
                        applyElevation = true;
                        break;
                }
            }
            a.recycle();
        }
    }

    public ElevationVisibilityHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips the walk entirely when neither flag is set.
        if (applyVisibility || applyElevation) {
            final ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout container = (ConstraintLayout) parent;
                final int visibility = getVisibility();
                final float elevation = getElevation();
                // count and ids come from the base helper. An id with no view in the container's
                // map is skipped.
                for (int i = 0; i < count; i++) {
                    final int id1 = ids[i];
                    View view = container.q.get(id1);
                    if (view != null) {
                        if (applyVisibility) {
                            int id2 = visibility;
                            view.setVisibility(id2);
                        }
                        // Elevation is added to the view's current translationZ rather than
                        // replacing it. For example, helper elevation 4 on a view at translationZ
                        // 2 gives 6. Zero or negative elevation changes nothing.
                        if (applyElevation && elevation > 0.0f) {
                            float f = view.getTranslationZ() + elevation;
                            view.setTranslationZ(f);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        final ViewParent parent = getParent();
        // Before attachment the parent is null, so nothing is propagated from here.
        if (parent != null && parent instanceof ConstraintLayout) {
            final ConstraintLayout layout = (ConstraintLayout) parent;
            applyLayoutFeatures(layout);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        final ViewParent parent = getParent();
        if (parent != null && parent instanceof ConstraintLayout) {
            applyLayoutFeatures((ConstraintLayout) parent);
        }
    }

}
