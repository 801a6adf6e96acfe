/*
 * Forwards a share-identity flag to the given ActivityOptions through one static call.
 */
package unnamed;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {
    public static void setShareIdentity(ActivityOptions options, boolean shareIdentityEnabled) {
        options.setShareIdentityEnabled(shareIdentityEnabled);
    }
}
