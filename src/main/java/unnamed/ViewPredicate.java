/*
 * A single-method test on a View that returns true when the view matches.
 */
package unnamed;

import android.view.View;

public interface ViewPredicate {
   boolean test(View view);
}
