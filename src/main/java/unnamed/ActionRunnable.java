/*
 * Runnable that, when run, treats its target as a FrameLayout and removes the View held in value
 * from it. The kind field is stored, but the switch has only a default branch.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import shop.bragateam.dramas.ui.WatchPartyActivity;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public ActionRunnable(Object target, int kind, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        Object value = this.value;
        Object obj = this.target;
        // Every kind value takes this one path, so the int passed to the constructor does not
        // change behaviour.
        switch (this.kind) {
            default: {
                int stable = WatchPartyActivity.NO_FLAGS;
                FrameLayout layer = (FrameLayout) obj;
                // The cast already fails on a non-FrameLayout target; this check also stops a null
                // layer before removeView is called.
                Intrinsics.checkNotNullParameter(layer, "$layer");
                View view = (View) value;
                Intrinsics.checkNotNullParameter(view, "$view");
                layer.removeView(view);
                return;
            }
        }
    }
}
