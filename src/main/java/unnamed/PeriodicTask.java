/*
 * Holds the scheduler, the task and the timing given at construction. When schedule is called, it
 * wraps the task and the callback holder in a ScheduledTaskRunnable and returns the running
 * ScheduledFuture.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/*
 * Starts a task on the scheduler's executor: at a fixed rate for kind 0, with a fixed delay otherwise.
 */
public final class PeriodicTask implements FutureScheduler {
	public final ScheduledExecutorHolder scheduler;
	public final Runnable task;
	public final long initialDelay;
	public final long period;
	public final TimeUnit timeUnit;

	public PeriodicTask(ScheduledExecutorHolder s, Runnable r, long initialDelay, long period, TimeUnit unit, int kind) {
		this.kind = kind;
		
		this.scheduler = s;
		this.task = r;
		this.initialDelay = initialDelay;
		this.period = period;
		this.timeUnit = unit;
	}

	@Override
	public ScheduledFuture schedule(CallbackHolder db) {
		switch (kind){
			
			
			case 0:
			final ScheduledExecutorHolder scheduler = this.scheduler;
			final ScheduledTaskRunnable periodicLoop = new ScheduledTaskRunnable(scheduler, this.task, db, 0);
			// Fixed rate counts the period from each start, so a run longer than the period delays
			// the next run rather than overlapping it. Fixed delay counts the period from each
			// end.
			return scheduler.executor.scheduleAtFixedRate(periodicLoop, initialDelay, this.period, timeUnit);
			
			
			
			default:
			final ScheduledExecutorHolder s= this.scheduler;

			final ScheduledTaskRunnable loop = new ScheduledTaskRunnable(s, this.task, db, 2);
			return s.executor.scheduleWithFixedDelay(loop, initialDelay, this.period, timeUnit);
		}
	}
	
	public final int kind;
}
