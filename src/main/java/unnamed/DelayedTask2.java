/*
 * A delayed task ordered by its due time in delayNanos and kept in a HeapOwner heap. tryAddTo and
 * dispose each lock the task first and then the heap, always in that order. Once dispose stores
 * Intrinsics.b in heap, further adds return 2 and setHeap throws.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class DelayedTask2 implements Runnable, Comparable, DisposableHandle {
	public DelayedTask2(long delayNanos) {

		this.delayNanos = delayNanos;
		this.heapIndex = -1;
	}

	public final SortedHeap getHeap() {
		final Object current = this.heap;
		SortedHeap workingSortedHeap = null;
		if (current instanceof SortedHeap) {
			workingSortedHeap = (SortedHeap)current;

		}

		return workingSortedHeap;

	}

	@Override
	public final void dispose() {
		synchronized (this) {
			final Object delayedTask2 = this.heap;
			final MarkerSymbol disposed = Intrinsics.b;
			if (delayedTask2 == disposed) {
				return;

			} else {
				Object heapOwnerObj = null;
				if (delayedTask2 instanceof HeapOwner) {
					heapOwnerObj = delayedTask2;

				}
				HeapOwner heapOwner = (HeapOwner)heapOwnerObj;
				if (heapOwner != null) {
					synchronized (heapOwner) {
						// Only remove from the heap while still attached to one
						if (getHeap() != null) {
							heapOwner.removeAt(this.heapIndex);
						}
					}

				}
				this.heap = disposed;
				return;

			}
		}
	}

	@Override
	public String toString() {
		return "Delayed[nanos=" + this.delayNanos + "]";

	}

	@Override
	public final int compareTo(Object delayedMustBeSame) {
		final DelayedTask2 d = (DelayedTask2)delayedMustBeSame;
		// Compares the sign of the difference rather than the raw values, so the order stays right
		// even when long times wrap around.
		if (delayNanos - d.delayNanos > 0) {
			return 1;

		} else if (delayNanos - d.delayNanos < 0) {
			return -1;

		} else {
			return 0;

		}
	}

	/**
	 * Returns 2 if the task is already disposed and 1 if the queue's completed flag is set.
	 * Otherwise it adjusts the times and offers the task, returning 0.
	 */
	public final int tryAddTo(long time, HeapOwner delayed, EventLoopBase queue) {
		synchronized (this) {
			if (this.heap == Intrinsics.b) {
				return 2;

			} else {
				synchronized (delayed) {
					DelayedTask2 first = null;
					if (delayed.heap != null) {
						first = delayed.heap[0];

					}

					AtomicReferenceFieldUpdater queueUpdater = EventLoopBase.queueUpdater;

					final int completed;
					if (EventLoopBase.completedUpdater.get(queue) != 0) {
						completed = 1;

					} else {
						completed = 0;

					}
					if (completed != 0) {

						return 1;

					} else {
						// With an empty heap, timeNow becomes time. Otherwise time is capped at
						// the head's delay and timeNow only moves forward. For example, head 100,
						// time 150 and timeNow 80 give a timeNow of 100, and a task due at 90 is
						// then raised to 100.
						if (first == null) {
							delayed.timeNow = time;

						} else {
							if (first.delayNanos - time < 0) {
								time = first.delayNanos;

							}

							if (time - delayed.timeNow > 0) {
								delayed.timeNow = time;

							}

						}
						if (this.delayNanos - delayed.timeNow < 0) {
							this.delayNanos = delayed.timeNow;

						}

						delayed.offer(this);
						return 0;

					}
				}

			}
		}

	}

	public final void setHeap(HeapOwner heap) {
		if (this.heap == Intrinsics.b) {
			throw (new IllegalArgumentException(("Failed requirement.".toString())));

		} else {
			this.heap = heap;
			return;

		}
	}

	private volatile Object heap;
	public long delayNanos;
	public int heapIndex;
}
