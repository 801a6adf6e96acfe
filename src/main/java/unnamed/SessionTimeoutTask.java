/*
 * Runnable bound to an analytics controller, a duration value and a kind. Kind 0 saves the value
 * as the session timeout setting and logs it verbosely. Any other kind resets the controller with
 * the value and then asks the runtime's service for data.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionTimeoutTask implements Runnable {
    public final AnalyticsController manager;
    public final long duration;
    public final int kind;

    public SessionTimeoutTask(AnalyticsController manager, long offset, int kind) {
        this.kind = kind;
        this.duration = offset;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AnalyticsController controller = manager;
                LongSetting setting = controller.prefs().sessionTimeout;
                Long timeoutMillis = Long.valueOf(duration);
                setting.set(timeoutMillis.longValue());
                AnalyticsLogger logger = controller.logger();
                logger.verbose.log(timeoutMillis, "Session timeout duration set");
                return;
            }
            default: {
                AnalyticsController controller = manager;
                controller.reset(true, duration);
                ((AnalyticsRuntime) controller.runtime).service().requestData(new AtomicReference<>());
                return;
            }
        }
    }
}
