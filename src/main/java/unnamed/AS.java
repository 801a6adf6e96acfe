/*
 * Decides whether a view can be clipped to its outline. a() recomputes g and flag f from the
 * inherited shape c and bounds d. When c.d(d) rejects the bounds, the check can still pass if
 * inherited flag b is set and the four parts c.a to c.d are all nQ: d is then widened on one edge.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

public final class AS extends zS {

    public boolean f = false;
    public float g = 0.0F;

    public AS(View view) {
        d(view);
    }

    private void d(View view) {
        view.setOutlineProvider(new dc(this, 1));
    }

    @Override
    public final void a(View view) {
        oS shape = this.c;
        RectF bounds;
        // g falls back to 0 when either the shape or the bounds is missing.
        if (shape != null && (bounds = this.d) != null) {
            g = shape.f.a(bounds);
        } else {
            g = 0.0F;
        }

        boolean covered;
        oS current;
        if (!this.d.isEmpty() && (current = this.c) != null) {
            covered = current.d(this.d);
        } else {
            covered = false;
        }

        // Otherwise try to grow the bounds so the rounded corners can be drawn by the outline
        if (!covered) {
            boolean adjusted = false;
            oS model;
            if (!this.d.isEmpty() && (model = this.c) != null && b && !model.d(this.d)) {
                model = this.c;
                if (model.a instanceof nQ && model.b instanceof nQ && model.d instanceof nQ && model.c instanceof nQ) {
                    float sizeE = model.e.a(this.d);
                    float sizeF = this.c.f.a(this.d);
                    float sizeH = this.c.h.a(this.d);
                    float sizeG = this.c.g.a(this.d);

                    // Each branch needs two of the sizes to be zero and the other two equal, and
                    // it widens one edge by that size. Example: E 0, H 0, F 8, G 8 moves left out
                    // by 8 and sets g to 8.
                    if (sizeE == 0.0F && sizeH == 0.0F && sizeF == sizeG) {
                        this.d.set(this.d.left - sizeF, this.d.top, this.d.right, this.d.bottom);
                        g = sizeF;
                        adjusted = true;
                    } else if (sizeE == 0.0F && sizeF == 0.0F && sizeH == sizeG) {
                        this.d.set(this.d.left, this.d.top - sizeH, this.d.right, this.d.bottom);
                        g = sizeH;
                        adjusted = true;
                    } else if (sizeF == 0.0F && sizeG == 0.0F && sizeE == sizeH) {
                        this.d.set(this.d.left, this.d.top, this.d.right + sizeE, this.d.bottom);
                        g = sizeE;
                        adjusted = true;
                    } else if (sizeH == 0.0F && sizeG == 0.0F && sizeE == sizeF) {
                        this.d.set(this.d.left, this.d.top, this.d.right, this.d.bottom + sizeE);
                        g = sizeE;
                        adjusted = true;
                    }
                }
            }
            // covered ends true only if one of the four edge patterns matched; any other mix
            // leaves f false.
            covered = adjusted;
        }
        this.f = covered;

        // Clipping is on only when b() is false, meaning f is true and inherited a is false;
        // otherwise the whole view is redrawn instead of just its outline.
        view.setClipToOutline(!b());
        if (b()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    public final boolean b() {
        return !f || a;
    }
}
