/*
 * Static pass-throughs to the platform RemoteInput for writing reply results into an Intent and
 * reading them back.
 */
package unnamed;

import android.app.RemoteInput;
import android.content.Intent;
import android.os.Bundle;

public abstract class RemoteInputCompat {
    public static void addResultsToIntent(Object obj, Intent intent, Bundle bundle) {
        // obj must be a RemoteInput array, otherwise the cast throws ClassCastException.
        RemoteInput.addResultsToIntent((RemoteInput[]) obj, intent, bundle);
    }

    public static Bundle getResultsFromIntent(Intent intent) {
        return RemoteInput.getResultsFromIntent(intent);
    }
}
