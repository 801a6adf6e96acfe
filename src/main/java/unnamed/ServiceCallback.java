/*
 * Callbacks for finishing a delivered intent or job, and for stopping a service by its start id.
 */
package unnamed;

import android.app.job.JobParameters;
import android.content.Intent;

public interface ServiceCallback {
    void finishIntent(Intent intent);

    void finishJob(JobParameters params);

    boolean callStopSelfResult(int startId);
}
