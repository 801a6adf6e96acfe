/*
 * Holds a shared empty PlatformTransitionImpl and an optional Fs built reflectively from
 * SupportTransitionImpl. Also provides a helper that sets one visibility value on every view in a
 * list.
 */
package unnamed;

import android.view.View;

import java.util.Iterator;
import java.util.List;

public abstract class ViewUtils {
    public static final PlatformTransitionImpl EMPTY = new PlatformTransitionImpl();
    public static final Fs INSTANCE;

    static {
        // Optional implementation; stays null when it cannot be instantiated.
        Fs instance;
        try {
            instance = (Fs) SupportTransitionImpl.class.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception ignored) {
            instance = null;
        }
        INSTANCE = instance;
    }

    /**
     * Each list element is cast to View, so a non-View element throws ClassCastException partway
     * through, after earlier views were already changed.
     */
    public static final void setVisibility(int visibility, List views) {
        nz.r(views, "views");
        Iterator it = views.iterator();
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(visibility);
        }
    }
}
