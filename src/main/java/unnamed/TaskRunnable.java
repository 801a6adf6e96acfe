/*
 * One Runnable whose kind chooses the job and how its four untyped slots are cast. Kind 0 hands a
 * transport event to its backend's scheduler. Kind 1 runs a page hook in a WebView, reports true
 * and schedules a kill task. Any other kind renders an item at a stored position. The slots must
 * hold the types the chosen case casts to, or run throws a ClassCastException.
 */
package unnamed;

import android.os.Handler;
import android.webkit.WebView;

import java.util.logging.Logger;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaskRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        Object p1 = first;
        Object p2 = second;
        Object p3 = third;
        Object p4 = fourth;
        switch (kind) {
            case 0: {
                TransportTarget target = (TransportTarget) p2;
                MultiDispatcher multiDispatcher = (MultiDispatcher) p3;
                TransportEvent event = (TransportEvent) p4;
                EventScheduler scheduler = (EventScheduler) p1;
                // Fails fast with a NullPointerException if the scheduler is null, before the try
                // block is entered.
                scheduler.getClass();
                Logger logger = EventScheduler.LOGGER;
                try {
                    // Backends are looked up by the target's name; an unregistered name only logs
                    // a warning and schedules nothing.
                    Backend transportBackend = scheduler.backends.get(target.backendName);
                    if (transportBackend == null) {
                        String message = "Transport backend '" + target.backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        // The backend decorates the event first, and a ScheduleTask carrying the
                        // decorated event is then submitted to the executor.
                        TransportEvent decorated = ((DefaultBackend) transportBackend).decorate(event);
                        Scheduler executor = scheduler.executor;
                        ScheduleTask task = new ScheduleTask(scheduler, target, decorated, 0);
                        ((TaskExecutor) executor).submit(task);
                    }
                    multiDispatcher.getClass();
                } catch (Exception e) {
                    // Exceptions raised while scheduling are logged rather than rethrown, so run
                    // returns normally.
                    logger.warning("Error scheduling event " + e.getMessage());
                    multiDispatcher.getClass();
                }
                return;
            }
            case 1: {
                WebView wv = (WebView) p1;
                NullChecks.checkNotNullParameter(wv, "$wv");
                Callback2 report = (Callback2) p2;
                NullChecks.checkNotNullParameter(report, "$report");
                Handler handler = (Handler) p3;
                NullChecks.checkNotNullParameter(handler, "$handler");
                Runnable kill = (Runnable) p4;
                NullChecks.checkNotNullParameter(kill, "$kill");
                // The script calls hsBanned only if the page defines it, so a page without it
                // raises no script error; the null callback ignores the result.
                wv.evaluateJavascript("window.hsBanned && hsBanned();", null);
                report.accept(Boolean.TRUE);
                // The kill task is posted to run 3200 ms later, giving the page hook and the
                // report time to take effect first.
                handler.postDelayed(new DelayedRunnable((KillTask) kill, 2), 3200L);
                return;
            }
            default: {
                int position = ((PositionHolder) p1).position;
                ((ItemRenderer) p2).render(position, (RenderTarget) p3, (RenderState) p4);
                return;
            }
        }
    }
}
