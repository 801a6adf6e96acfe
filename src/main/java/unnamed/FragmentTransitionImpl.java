/*
 * Base class for fragment transition backends. Subclasses supply the abstract operations that
 * clone, merge and retarget opaque transition objects. This class adds static helpers that collect
 * views with a transition name and measure a view's bounds on screen. Several hooks have default
 * bodies: wrapTransitionInSet returns null, the cancelable, cancellation and progress setters do
 * nothing, and scheduleAfterTransition runs its runnable at once.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public abstract class FragmentTransitionImpl {
    /**
     * Only views with a transition name enter the list, and only listed ViewGroups have their
     * children scanned. Descendants are therefore reached only through a chain of named groups. If
     * view is already listed or has no name, nothing is added. Example: an empty list, named group
     * A with children B (named) and C (unnamed) gives [A, B].
     */
    public static void gatherTransitionViews(View view, List list) {
        // size marks how many entries existed on entry. Only those entries are checked for
        // duplicates.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i) == view) {
                return;
            }
        }
        WeakHashMap viewMap = ViewCompat.a;
        if (ViewApiHelper.getTransitionName(view) != null) {
            list.add(view);
        }
        // Indices from size onward are views this call appended. The bound is re-read on each
        // pass, so children added during the loop are scanned in turn, breadth-first.
        for (int i = size; i < list.size(); i++) {
            View current = (View) list.get(i);
            if (current instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) current;
                int childCount = viewGroup.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childAt = viewGroup.getChildAt(childIndex);
                    int j = 0;
                    // Only children that were not already in the list on entry are added
                    while (true) {
                        if (j < size) {
                            if (list.get(j) == childAt) {
                                break;
                            } else {
                                j++;
                            }
                        } else {
                            if (ViewApiHelper.getTransitionName(childAt) != null) {
                                list.add(childAt);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the view's visual bounds in screen pixels into rect. It applies the view's own matrix
     * and position, then those of each ancestor View. If the view is not attached, rect is left
     * unchanged.
     */
    public static void getBoundsOnScreen(Rect rect, View view) {
        if (!view.isAttachedToWindow()) {
            return;
        }
        RectF rectF = new RectF();
        rectF.set(0.0f, 0.0f, view.getWidth(), view.getHeight());
        view.getMatrix().mapRect(rectF);
        rectF.offset(view.getLeft(), view.getTop());
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            View parentView = (View) parent;
            // The parent's scroll is subtracted before its matrix and position, because the
            // child's position is measured in the parent's scrolled content.
            rectF.offset(-parentView.getScrollX(), -parentView.getScrollY());
            parentView.getMatrix().mapRect(rectF);
            rectF.offset(parentView.getLeft(), parentView.getTop());
            parent = parentView.getParent();
        }
        int[] location = new int[2];
        // The loop stops at the root view, whose screen location is added last.
        view.getRootView().getLocationOnScreen(location);
        rectF.offset(location[0], location[1]);
        // Each edge is rounded on its own, so left 10.4 and right 20.6 become 10 and 21.
        rect.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public abstract void addTargetView(View view, Object transition);

    public abstract boolean canHandle(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object copyTransition(Object transition);

    public abstract Object mergeTransitions(Object first, Object second, Object third);

    public abstract Object mergeTransitionsTogether(Object first, Object second);

    public abstract void setEpicenterRect(Object transition, Rect rect);

    public abstract void setSharedElementTransition(Object transition, Object second, ArrayList firstViews, Object third, ArrayList secondViews);

    public abstract void setTargetByView(View view, Object transition);

    public abstract void setTargets(Object transition, ArrayList views);

    public abstract void setTargetsOnView(Object transition, View view, ArrayList views);

    public abstract void swapTargets(Object transition, ArrayList oldViews, ArrayList newViews);

    public Object wrapTransitionInSet(ViewGroup argWindow, Object transition) {
        return null;
    }

    public abstract boolean hasTransition(Object transition);

    public abstract void setupEnterTransition(Fragment fragment, Object transition, TransitionSignal signal, CompletionTask task);

    public abstract boolean supportsTransitions();

    public abstract void beginDelayedTransition(ViewGroup argWindow, Object transition);

    /**
     * The runnable is cast to CompletionTask, so a caller must pass one. The transition, signal
     * and sink task are ignored here.
     */
    public void scheduleAfterTransition(Object transition, TransitionSignal signal, SinkTask sinkTask, Runnable runnable) {
        ((CompletionTask) runnable).run();
    }

    public void setCancelable(Object transition) {
    }

    public void setCancellationSignal(Object transition, DispatchRunnable dispatchRunnable) {
    }

    public void setTransitionProgress(Object transition, float progress) {
    }

    public abstract void setTargetsForReturn(Object transition, View view, ArrayList views);
}
