/*
 * Wraps another, optional transformation method. After that method runs, the shared BidiHelper
 * wraps the text whenever it reports direction 1. Layout-editor previews get the text untouched.
 * Focus changes go only to the wrapped method.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class BidiTransformationMethod implements TransformationMethod {
    public final TransformationMethod delegate;

    public BidiTransformationMethod(TransformationMethod transformationMethod) {
        this.delegate = transformationMethod;
    }

    @Override // android.text.method.TransformationMethod
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // Edit mode returns the raw input before the delegate runs, so preview rendering skips
        // both transformations.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            charSequence = transformationMethod.getTransformation(charSequence, view);
        }
        // Wrapping spans the whole text, from 0 to its length; null text or any other direction
        // passes through unchanged.
        return (charSequence == null || BidiHelper.getInstance().getDirection() != 1) ? charSequence : BidiHelper.getInstance().wrap(charSequence, 0, charSequence.length());
    }

    @Override // android.text.method.TransformationMethod
    public final void onFocusChanged(View view, CharSequence charSequence, boolean z, int i, Rect rect) {
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, z, i, rect);
        }
    }
}
