/*
 * Searches a view tree for a view that handles an unhandled key, descending only into views
 * recorded in listenerViews. Inside a recorded group it tries children from last to first and
 * returns the first non-null result. Only after that does it look at the view's own listener list,
 * which is kept under a view tag. A null map or an unrecorded view ends that branch with null.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import bragaflix.bg.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyDispatcher {

    public static final ArrayList EMPTY_LIST = new ArrayList();
    public WeakHashMap listenerViews;
    public SparseArray pendingTags;
    public WeakReference focusedView;

    public final View dispatchUnhandledKey(View view) {
        final WeakHashMap views = this.listenerViews;
        if (views == null || !views.containsKey(view)) {
            return null;
        } else {
            // Children get the first chance, the last one first.
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View child = group.getChildAt(i);
                    View dispatched = dispatchUnhandledKey(child);
                    if (dispatched != null) {
                        return dispatched;
                    }
                }
            }
            // Listeners live in a list stored as a tag on the view. A view with no such tag yields
            // null.
            ArrayList<Object> listeners = (ArrayList<Object>) view.getTag(R.id.tag_unhandled_key_listeners);
            if (listeners == null) {
                return null;
            }
            int i2 = listeners.size() - 1;
            if (i2 >= 0) {
                WindowHelper.castListener(listeners.get(i2));
                throw null;
            }
            return null;
        }
    }
}
