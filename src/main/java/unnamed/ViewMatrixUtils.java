/*
 * Builds the matrix that maps a view's coordinates into those of a given ancestor by walking the
 * parent chain recursively. The outermost level is handled first, and each level then
 * pre-multiplies its scroll, its position and the child's own transform, so points are carried
 * from the child outward. dest is not cleared, so callers pass an identity matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public abstract class ViewMatrixUtils {

    public static final ThreadLocal tempMatrices = new ThreadLocal();
    public static final ThreadLocal tempPoints = new ThreadLocal();

    /** Computes Matrix for coordinates transform from view to parent coordinate system. */
    public static void computeMatrixToParent(ViewParent parent, View child, Matrix dest) {
        ViewParent parentAsVp = child.getParent();
        // Recursion stops at the target ancestor or at the first parent that is not a View, which
        // is the root if the target is not above the child.
        if (parentAsVp instanceof View && parentAsVp != parent) {
            View parentAsView = (View) parentAsVp;
            computeMatrixToParent(parent, parentAsView, dest);
            dest.preTranslate(-parentAsView.getScrollX(), -parentAsView.getScrollY());
        }
        // For example, a child at (10, 20) inside a view scrolled by (0, 5) that sits at (100, 0)
        // in the target maps its (0, 0) to (110, 15).
        dest.preTranslate(child.getLeft(), child.getTop());
        // Identity transforms are skipped, since concatenating them would change nothing.
        if (!child.getMatrix().isIdentity()) {
            dest.preConcat(child.getMatrix());
        }
    }
}
