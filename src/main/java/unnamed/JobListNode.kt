package unnamed

abstract class JobListNode : lC(), kz, il, Ay {
    final override fun a(): Boolean = true

    final override fun e(): OH? = null

    lateinit var job: Uz

    final override fun b() {
        val ourJob = job
        while (true) { // lock-free loop on the job's state
            val state = ourJob.t()
            if (state !is JobListNode) {
                // the job holds another state with a node list: unlink this node from it
                if (state is Ay && state.e() != null) {
                    while (true) {
                        val next = h()
                        if (next is fP) return // already unlinked
                        if (next === this) return
                        val node = next as lC
                        val removedRef = lC.s
                        // The wrapper is cached on the next node, created once and then reused.
                        var removed = removedRef.get(node) as fP?
                        if (removed == null) {
                            removed = fP(node)
                            removedRef.set(node, removed)
                        }
                        // Succeeds only if this node's next pointer is still the one just read. On
                        // contention the loop rereads it.
                        if (lC.q.compareAndSet(this, next, removed)) {
                            node.f()
                            return
                        }
                    }
                }
                return
            }
            if (state !== this) return // the job's state is already another node
            // Clears the job's state only if it still points at this node. Otherwise the state is
            // reread.
            if (Uz.q.compareAndSet(ourJob, state, X80.k)) return
        }
    }

    final override fun toString() = "${javaClass.simpleName}@${Xh.t(this)}[job@${Xh.t(job)}]"
}
