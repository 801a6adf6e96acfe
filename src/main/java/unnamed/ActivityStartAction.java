/*
 * Deferred action that, when executed, starts the stored intent for a result from the stored
 * activity with request code 2, and does nothing when the intent is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStartAction extends DeferredAction {
    public final Activity activity;
    public final Intent intent;
    public final int requestCode;

    public ActivityStartAction(Intent intent, Activity activity) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = 2;
    }

    @Override
    public final void execute() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
