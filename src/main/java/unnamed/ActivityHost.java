/*
 * Lets callers start an Intent for a result and reach the Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    void launchForResult(Intent intent, int request);

    Activity getActivity();
}
