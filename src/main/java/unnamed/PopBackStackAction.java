/*
 * Adapts a FragmentManager and an id to OpGenerator, with flags fixed at 1. For a negative id,
 * generateOps first calls Q(-1, 0) on the child manager of the fragment in field y, if y is set,
 * and returns false when Q returns true.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class PopBackStackAction implements OpGenerator {
    public final FragmentManager fragmentManager;
    public final int id;
    public final int flags;

    public PopBackStackAction(FragmentManager fragmentManager, int id) {
        this.fragmentManager = fragmentManager;
        this.id = id;
        this.flags = 1;
    }

    @Override
    public final boolean generateOps(ArrayList records, ArrayList isRecordPop) {
        FragmentManager manager = this.fragmentManager;
        Fragment fragment = manager.y;
        int id = this.id;
        // Let the child manager pop first; if it did, there is nothing to do here.
        if (fragment != null && id < 0 && fragment.getChildFragmentManager().Q(-1, 0)) {
            return false;
        }
        // Non-negative ids, a null y, or a false result from Q all reach this call, whose result
        // is returned unchanged.
        return manager.R(records, isRecordPop, id, this.flags);
    }
}
