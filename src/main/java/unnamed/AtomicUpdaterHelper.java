/*
 * Carries out the atomic field operations declared by FutureAtomics through five reflective field
 * updaters: a node's thread and next link, and a future's listeners, waiters and value. The
 * compare-and-set methods return true only when their swap took effect. The getAndUnset methods
 * swap in a fixed marker, so a later reader finds the marker instead of the old list.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterHelper extends FutureAtomics {
	public AtomicUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater listenerUpdater, AtomicReferenceFieldUpdater waiterUpdater, AtomicReferenceFieldUpdater valueUpdater) {

		
		this.threadUpdater = threadUpdater;
		this.nextUpdater = nextUpdater;
		this.listenerUpdater = listenerUpdater;
		this.waiterUpdater = waiterUpdater;
		this.valueUpdater = valueUpdater;
		
	}

	@Override
	public void setNext(ThreadQueueNode node, ThreadQueueNode next) {
		// lazySet is an ordered store without a full memory fence, so other threads may see the
		// new link a little later than after a volatile write.
		this.nextUpdater.lazySet(node, next);
	}

	@Override
	public void setThread(ThreadQueueNode node, Thread thread) {
		this.threadUpdater.lazySet(node, thread);
	}

	@Override
	public boolean casWaiter(AbstractFutureBase future, ExecutionNode expect, ExecutionNode update) {
		boolean swapped;
		// This loop, like the same loop in the other two compare-and-set methods, retries only
		// while the field still holds expect, which covers a compareAndSet that failed without a
		// real conflict. Once another thread has changed the field, the loop stops and returns
		// false.
		while (true) {
			swapped = this.waiterUpdater.compareAndSet(future, expect, update);
			if ((swapped)) {
				return true;
			}
			if (this.waiterUpdater.get(future) == expect) {
				continue;
			}
			break;

		}

		return swapped;

		}

	@Override
	public boolean casValue(AbstractFutureBase future, Object expect, Object update) {
		boolean swapped;
		while (true) {
			swapped = this.valueUpdater.compareAndSet(future, expect, update);
			if ((swapped)) {
				return true;

			}
			if (this.valueUpdater.get(future) == expect) {
				continue;
			}
			break;
		}
		return swapped;
	}

	@Override
	public boolean casListener(AbstractFutureBase future, ThreadQueueNode expect, ThreadQueueNode update) {
		boolean swapped;
		while (true) {
			swapped = this.listenerUpdater.compareAndSet(future, expect, update);
			if ((swapped)) {
				return true;

			}
			if (this.listenerUpdater.get(future) == expect) {
				continue;
			}
			break;
		}
		return swapped;
	}

	@Override
	public ExecutionNode getAndUnsetWaiters(AbstractFutureBase future) {
		// The head is taken and ExecutionNode.EMPTY is stored in one atomic step, so two
		// concurrent callers never both receive the same list.
		return (ExecutionNode)waiterUpdater.getAndSet(future, ExecutionNode.EMPTY);

	}

	@Override
	public ThreadQueueNode getAndUnsetListeners(AbstractFutureBase future) {
		return (ThreadQueueNode)listenerUpdater.getAndSet(future, ThreadQueueNode.SENTINEL);

	}
	public final AtomicReferenceFieldUpdater threadUpdater;
	public final AtomicReferenceFieldUpdater nextUpdater;
	public final AtomicReferenceFieldUpdater listenerUpdater;
	public final AtomicReferenceFieldUpdater waiterUpdater;
	public final AtomicReferenceFieldUpdater valueUpdater;
}
