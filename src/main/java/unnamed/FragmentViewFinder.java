/*
 * Looks up views in the delegate container first, and in the dialog fragment's dialog when the
 * delegate has no view.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class FragmentViewFinder extends ViewContainer {
    public final ViewContainer delegate;
    public final DialogFragment fragment;

    public FragmentViewFinder(DialogFragment fragment, ViewContainer delegate) {
        this.fragment = fragment;
        this.delegate = delegate;
    }

    @Override
    public final boolean hasView() {
        // True as well when fragment.F is set, whatever the delegate reports.
        return this.delegate.hasView() || this.fragment.F;
    }

    @Override
    public final View findViewById(int i) {
        if (this.delegate.hasView()) {
            return this.delegate.findViewById(i);
        }
        // Null when the delegate has no view and fragment.B is null.
        Dialog dialog = this.fragment.B;
        if (dialog != null) {
            return dialog.findViewById(i);
        }
        return null;
    }
}
