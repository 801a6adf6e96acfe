/*
 * Keeps a TextView's input filters and transformation method in step with an enabled flag. When
 * enabled, its own emoji filter is appended and the transformation is wrapped in a
 * BidiTransformationMethod; when disabled, every EmojiInputFilter is removed and the wrapper is
 * taken off. setEnabled applies both changes to the view, while updateTransformation reapplies
 * only the wrapping.
 */
package unnamed;

import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextHelper extends CoroutineUtils {
    public final EmojiInputFilter filter;
    public boolean enabled = true;
    public final TextView textView;

    public EmojiTextHelper(TextView textView) {
        this.textView = textView;
        this.filter = new EmojiInputFilter(textView);
    }

    @Override // unnamed.CoroutineUtils
    public final InputFilter[] updateFilters(InputFilter[] filters) {
        if (this.enabled) {
            int length = filters.length;
            for (int i = 0; i < length; i++) {
                // This is an identity check, so the array comes back unchanged only if this
                // helper's own filter is present; another EmojiInputFilter instance does not
                // count.
                if (filters[i] == this.filter) {
                    return filters;
                }
            }
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, newFilters, 0, length);
            newFilters[length] = this.filter;
            return newFilters;
        }
        // Disabled: strip every emoji input filter from the array
        SparseArray sparseArray = null;
        for (int i = 0; i < filters.length; i++) {
            InputFilter inputFilter = filters[i];
            if (inputFilter instanceof EmojiInputFilter) {
                if (sparseArray == null) {
                    // The SparseArray maps the positions of the filters to drop; it is created
                    // only when one is found, so an array with no emoji filter allocates nothing.
                    sparseArray = new SparseArray(1);
                }
                sparseArray.put(i, inputFilter);
            }
        }
        if (sparseArray == null || sparseArray.size() == 0) {
            return filters;
        }
        int length = filters.length;
        // Example: four filters with emoji filters at positions 1 and 3 give a new array of length
        // two, holding positions 0 and 2 in their original order.
        InputFilter[] remaining = new InputFilter[filters.length - sparseArray.size()];
        int count = 0;
        for (int i = 0; i < length; i++) {
            if (sparseArray.indexOfKey(i) < 0) {
                remaining[count] = filters[i];
                count++;
            }
        }
        return remaining;
    }

    @Override // unnamed.CoroutineUtils
    public final TransformationMethod wrapTransformationMethod(TransformationMethod transformationMethod) {
        if (this.enabled) {
            // Password transformations are left unwrapped, and an existing wrapper is not wrapped
            // a second time.
            return ((transformationMethod instanceof BidiTransformationMethod) || (transformationMethod instanceof PasswordTransformationMethod)) ? transformationMethod : new BidiTransformationMethod(transformationMethod);
        }
        return transformationMethod instanceof BidiTransformationMethod ? ((BidiTransformationMethod) transformationMethod).delegate : transformationMethod;
    }

    @Override // unnamed.CoroutineUtils
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override // unnamed.CoroutineUtils
    public final void updateTransformation(boolean z) {
        // Acts only when the argument is true; false leaves the current transformation as it is.
        if (z) {
            TextView textView = this.textView;
            textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        }
    }

    @Override // unnamed.CoroutineUtils
    public final void setEnabled(boolean z) {
        this.enabled = z;
        TextView textView = this.textView;
        textView.setTransformationMethod(wrapTransformationMethod(textView.getTransformationMethod()));
        textView.setFilters(updateFilters(textView.getFilters()));
    }
}
